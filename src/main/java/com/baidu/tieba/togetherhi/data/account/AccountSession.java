/*
 * Holds one process-wide AccountSession; saveTbs and getTbs share its volatile field, so a token
 * saved on one thread is seen by readers on another.
 */
package com.baidu.tieba.togetherhi.data.account;

import android.content.Context;

/**
 * Per-process session values that the server hands out: the tbs token of the last reply, which
 * the video upload sends back.
 */
public class AccountSession {

    private static AccountSession instance = new AccountSession();

    private volatile String tbs;

    /**
     * Replaces the shared instance, so any tbs saved before is dropped and getTbs returns null
     * until saveTbs runs again.
     */
    public static void init(Context context) {
        instance = new AccountSession();
    }

    public static AccountSession getInstance() {
        return instance;
    }

    public void saveTbs(String tbs) {
        this.tbs = tbs;
    }

    public String getTbs() {
        return tbs;
    }
}
