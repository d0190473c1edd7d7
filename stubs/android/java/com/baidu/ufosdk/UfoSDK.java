// Stand-in for the closed, obfuscated Baidu UFO feedback SDK (com.baidu.ufosdk.c_2 in the app).
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;

/**
 * Keeps the title settings for FeedbackActivity, the screen getFeedbackIntent opens.
 */
public class UfoSDK {
    static String titleText = "Feedback";
    static int titleColor = 0xff333333;
    static float titleTextSize = 16f;

    public static void init(Context context) {
    }

    public static void setTitleText(String text) {
        titleText = text;
    }

    public static void setTitleColor(int color) {
        titleColor = color;
    }

    public static void setTitleTextSize(float sizeSp) {
        titleTextSize = sizeSp;
    }

    public static Intent getFeedbackIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }
}
