/*
 * Caches the screen's pixel size in a static array filled on the first request or by init. Also
 * offers dp-to-pixel rounding, short and long toasts, and relative-time text.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Screen size, dp conversion and plain toasts.
 */
public class ScreenUtils {

    private static int[] screenSize;

    /**
     * Reads the screen size once at start-up; getScreenSize answers from it afterwards.
     */
    public static void init(Context context) {
        // Clearing first forces a fresh read even when a size is already cached.
        screenSize = null;
        getScreenSize(context);
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        // Without init, the first caller's context loads the size.
        if (screenSize == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            screenSize = new int[]{metrics.widthPixels, metrics.heightPixels};
        }
        // A copy is returned, so a caller writing into the array cannot change the cached size.
        return screenSize.clone();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        // Same rounding, for whole dp.
        return dip2px(context, dp);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * A time in seconds as relative text ("刚刚", "5分钟前", ... or the date).
     */
    public static String formatTime(int timestamp) {
        return TimeUtils.formatRelativeTime(timestamp);
    }
}
