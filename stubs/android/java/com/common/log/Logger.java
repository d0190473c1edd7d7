// Stand-in for the closed logging library com.common.log.Logger; writes to android.util.Log.
package com.common.log;

import android.util.Log;

public class Logger {
    public static void logError(Throwable e) {
        Log.e("Logger", String.valueOf(e.getMessage()), e);
    }
}
