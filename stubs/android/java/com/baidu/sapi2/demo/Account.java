// Stand-in for the SAPI demo helper com.baidu.sapi2.demo.Account shipped with the closed sign-in SDK.
package com.baidu.sapi2.demo;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * The current user as read from the SAPI session; getInstance() is null while logged out.
 */
public class Account {
    private static Account instance;
    private final SapiAccount session;

    private Account(SapiAccount session) {
        this.session = session;
    }

    public static synchronized Account getInstance() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session == null) {
            instance = null;
        } else if (instance == null || instance.session != session) {
            instance = new Account(session);
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public String getUid() {
        return session.uid;
    }

    public String getDisplayname() {
        return session.displayname;
    }
}
