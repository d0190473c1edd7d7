package com.baidu.tieba.togetherhi.presentation.crash;

import com.baidu.crabsdk.CrabSDK;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // The handler installed before this one (the crash SDK's or the system's), which ends the process.
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Reports the throwable through CrabSDK, then hands it to the previous handler.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        CrabSDK.uploadException(e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
