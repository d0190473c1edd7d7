// Stand-in for the closed logging library com.logger.core.Log; writes to android.util.Log.
package com.logger.core;

public class Log {
    private static final String TAG = "togetherhi";

    public static void debug(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void error(Throwable e) {
        android.util.Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
