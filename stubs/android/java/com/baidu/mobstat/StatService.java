// Stand-in for the closed Baidu statistics SDK: replaces com.baidu.mobstat.StatService.
package com.baidu.mobstat;

import android.content.Context;

/**
 * Sends nothing; the channel is kept for tests.
 */
public class StatService {
    private static volatile String appChannel;

    public static void setAppChannel(Context context, String channel, boolean withLocation) {
        appChannel = channel;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String appChannel() {
        return appChannel;
    }
}
