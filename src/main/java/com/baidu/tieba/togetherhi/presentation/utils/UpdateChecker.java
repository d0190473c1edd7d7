/*
 * Each checker keeps its own listener list. checkUpdate sends one request, and when the service
 * answers, the result goes out to every listener registered at that moment. startUpdate hands a
 * found version back to the service to carry out the update.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.content.Context;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the client-update service for a newer version and tells the registered listeners, on the
 * main thread.
 */
public class UpdateChecker {

    public interface UpdateListener {
        void onNewVersion(ClientUpdateInfo clientInfo, RuleInfo ruleInfo);

        void onUpToDate();
    }

    /**
     * Empty bodies let a caller override just the callback it needs.
     */
    public static class UpdateListenerAdapter implements UpdateListener {
        @Override
        public void onNewVersion(ClientUpdateInfo clientInfo, RuleInfo ruleInfo) {
        }

        @Override
        public void onUpToDate() {
        }
    }

    private final List<UpdateListener> listeners = new ArrayList<>();

    public void addListener(UpdateListener listener) {
        // A listener already present, by equals, is not added twice, so it is told once per
        // result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    public void checkUpdate() {
        // Nothing is cached: each call sends a new check.
        ClientUpdater.checkUpdate(AndroidApplication.getAppContext(), new ClientUpdater.Callback() {
            @Override
            public void onNewVersion(ClientUpdateInfo info, RuleInfo rule) {
                // Looping over a copy lets a listener remove itself inside the callback without
                // breaking the iteration.
                for (UpdateListener listener : new ArrayList<>(listeners)) {
                    listener.onNewVersion(info, rule);
                }
            }

            @Override
            public void onUpToDate() {
                for (UpdateListener listener : new ArrayList<>(listeners)) {
                    listener.onUpToDate();
                }
            }
        });
    }

    public static void startUpdate(Context context, ClientUpdateInfo info) {
        ClientUpdater.startUpdate(context, info);
    }
}
