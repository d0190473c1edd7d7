/*
 * Lazily creates one process-wide wrapper around a private preferences file and reads and writes
 * boolean flags through it.
 */
package com.baidu.tieba.togetherhi.presentation.sharePref;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tieba.togetherhi.presentation.AndroidApplication;

/**
 * 应用设置，保存在 togetherhi_config 中。首次使用须在 AndroidApplication.onCreate 之后。
 */
public class SharedPrefs {
    private static SharedPrefs instance;
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        prefs = context.getSharedPreferences("togetherhi_config", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads arriving first at the same time still build only one
     * instance.
     */
    public static synchronized SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs(AndroidApplication.getAppContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, so a getBoolean right after already sees the
        // new value in memory.
        prefs.edit().putBoolean(key, value).apply();
    }
}
