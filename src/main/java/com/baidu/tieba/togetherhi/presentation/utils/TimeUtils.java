/*
 * Time helpers: the epoch milliseconds at the start of the current hour, and a short relative
 * label for a seconds timestamp, built from app string resources.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.content.res.Resources;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 取得当前整点的毫秒数（分、秒、毫秒清零）
     */
    public static long getHourStartMillis() {
        // Uses the default time zone and locale, so the hour is local time.
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);

        return ca.getTimeInMillis();
    }

    /**
     * 将秒级时间戳格式化为相对时间
     */
    public static String formatRelativeTime(final int timestamp) {
        final int current = (int) (System.currentTimeMillis() / 1000);
        final int diffTime = current - timestamp;
        final Resources res = AndroidApplication.getAppContext().getResources();
        String relativeTime;
        if (diffTime < 60) {
            relativeTime = res.getString(R.string.th_just_now);
        } else if (diffTime < 60 * 60) {
            final int min = diffTime / 60;
            final String timeStr = res.getString(R.string.th_minutes_ago);
            relativeTime = String.format(timeStr, min);
        } else if (diffTime < 24 * 60 * 60) {
            final int hour = diffTime / 60 / 60;
            final String timeStr = res.getString(R.string.th_hours_ago);
            relativeTime = String.format(timeStr, hour);
        } else if (diffTime < 0) {
            relativeTime = res.getString(R.string.th_just_now);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            // Multiplying by 1000L turns the value into a long before the multiply, so the
            // milliseconds do not overflow int.
            relativeTime = sdf.format(new Date(timestamp * 1000L));
        }
        return relativeTime;
    }
}
