// Stand-in for the closed Baidu crash-reporting SDK: replaces com.baidu.crabsdk.CrabSDK.
package com.baidu.crabsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads nothing: calls are recorded and reported throwables are kept and logged.
 */
public class CrabSDK {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Throwable> uploaded = Collections.synchronizedList(new ArrayList<Throwable>());

    public static void init(Context context, String appKey) {
        calls.add("init");
    }

    public static void openNativeCrashHandler() {
        calls.add("openNativeCrashHandler");
    }

    public static void initAnrCollector(Context context, String appKey) {
        calls.add("initAnrCollector");
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void uploadException(Throwable e) {
        uploaded.add(e);
        Log.e("CrabSDK", "uploadException", e);
    }

    /**
     * Names of the setup calls made so far, in order.
     */
    public static List<String> calls() {
        return calls;
    }

    public static List<Throwable> uploaded() {
        return uploaded;
    }
}
