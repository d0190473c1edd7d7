/*
 * Gates statistics logging on a static switch set by init, and writes each event as a debug log
 * line tagged with the session start time.
 */
package com.baidu.tieba.togetherhi.presentation.statistics;

import android.content.Context;

import com.logger.core.Log;

/**
 * 记录统计事件。init 之前或关闭时不记录。
 */
public class StatisticsHelper {
    private static boolean enabled;

    public static void init(Context context, boolean enable) {
        enabled = enable;
    }

    public static void logEvent(String key) {
        // A bare key becomes an item with no parameters.
        log(new StatisticsItem(key));
    }

    public static void log(StatisticsItem item) {
        if (enabled) {
            Log.debug("statistics", item + " session=" + StatisticsSession.getStartTime());
        }
    }
}
