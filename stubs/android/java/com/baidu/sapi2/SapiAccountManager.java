// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.SapiAccountManager.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the session in memory and in SharedPreferences, so it survives a process restart.
 * Without init() the session is kept in memory only.
 */
public class SapiAccountManager {

    public interface SilentShareListener {
        void onSilentShare();
    }

    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    private static final String PREFS = "sapi_session";
    private static SapiAccountManager instance;
    private static SilentShareListener silentShareListener;
    private static ReceiveShareListener receiveShareListener;

    private final SapiAccountService accountService = new SapiAccountService();
    private Context context;
    private volatile SapiAccount session;

    public static synchronized SapiAccountManager getInstance() {
        if (instance == null) {
            instance = new SapiAccountManager();
        }
        return instance;
    }

    /**
     * Reloads the stored session; calling it again (the app does on a received share) is harmless.
     */
    public void init(SapiConfiguration config) {
        context = config.context;
        SharedPreferences prefs = prefs();
        SapiAccount stored = null;
        if (prefs.getString("bduss", null) != null) {
            stored = new SapiAccount();
            stored.uid = prefs.getString("uid", null);
            stored.bduss = prefs.getString("bduss", null);
            stored.displayname = prefs.getString("displayname", null);
        }
        session = stored;
    }

    public boolean isLogin() {
        return session != null;
    }

    public SapiAccount getSession() {
        return session;
    }

    /**
     * One field of the session by name ("uid", "bduss" or "displayname"); null when logged out.
     */
    public String getSession(String key) {
        SapiAccount account = session;
        if (account == null) {
            return null;
        }
        switch (key) {
            case "uid":
                return account.uid;
            case "bduss":
                return account.bduss;
            case "displayname":
                return account.displayname;
            default:
                return null;
        }
    }

    /**
     * Called by the stand-in LoginActivity after the passport accepted the login.
     */
    public void setSession(SapiAccount account) {
        session = account;
        if (context != null) {
            prefs().edit()
                    .putString("uid", account.uid)
                    .putString("bduss", account.bduss)
                    .putString("displayname", account.displayname)
                    .apply();
        }
    }

    public void logout() {
        session = null;
        if (context != null) {
            prefs().edit().clear().apply();
        }
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stand-in never shares logins with other apps, so the listeners are only kept.
     */
    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void unregisterSilentShareListener() {
        silentShareListener = null;
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
    }
}
