// Stand-in for the closed Baidu client-update SDK (entry point used by the app's UpdateChecker).
package com.baidu.clientupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The newest version is the system property clientupdate.version; absent, or equal to the
 * installed versionName, means up to date. No network, nothing is downloaded.
 */
public class ClientUpdater {

    public interface Callback {
        void onNewVersion(ClientUpdateInfo info, RuleInfo rule);

        void onUpToDate();
    }

    private static final List<ClientUpdateInfo> started = Collections.synchronizedList(new ArrayList<ClientUpdateInfo>());

    /**
     * Answers on the main thread.
     */
    public static void checkUpdate(Context context, final Callback callback) {
        final String latest = System.getProperty("clientupdate.version");
        String installed = null;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.w("ClientUpdater", "no package info", e);
        }
        final boolean newer = !TextUtils.isEmpty(latest) && !latest.equals(installed);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (newer) {
                ClientUpdateInfo info = new ClientUpdateInfo();
                info.versionName = latest;
                callback.onNewVersion(info, new RuleInfo());
            } else {
                callback.onUpToDate();
            }
        });
    }

    /**
     * Records the request; tests read it through started().
     */
    public static void startUpdate(Context context, ClientUpdateInfo info) {
        started.add(info);
        Log.i("ClientUpdater", "update to " + info.versionName + " requested");
    }

    public static List<ClientUpdateInfo> started() {
        return started;
    }
}
