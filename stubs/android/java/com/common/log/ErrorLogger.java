// Stand-in for the closed logging library com.common.log.ErrorLogger; writes to android.util.Log.
package com.common.log;

import android.util.Log;

public class ErrorLogger {
    public static void log(Throwable e) {
        Log.e("ErrorLogger", String.valueOf(e.getMessage()), e);
    }
}
