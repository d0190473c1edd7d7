/*
 * Answers connectivity questions from the ConnectivityManager that init stores. Calling either
 * check before init throws a NullPointerException on the null manager.
 */
package com.baidu.tieba.togetherhi.data.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetworkStatus {

    private static ConnectivityManager manager;

    public static void init(Context context) {
        // Taking the service from the application context keeps the stored manager from holding on
        // to an activity.
        manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isConnected() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
