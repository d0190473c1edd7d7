package com.baidu.tieba.togetherhi.presentation.crash;

import com.baidu.crabsdk.CrabSDK;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Reports the throwable through CrabSDK; the thread argument is ignored.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        CrabSDK.uploadException(e);
    }
}
