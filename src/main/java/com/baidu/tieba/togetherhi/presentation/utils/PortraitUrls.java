/*
 * Builds portrait image URLs by appending a portrait id to one of two base addresses, choosing the
 * small base on low-density screens unless a big portrait is asked for.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.text.TextUtils;

import com.baidu.tieba.togetherhi.presentation.AndroidApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortraitUrls {

    public static String smallPortraitBase = "http://portrait.example/sys/portraitn/item/";

    public static String portraitBase = "http://portrait.example/sys/portrait/item/";

    /**
     * When the id contains "t=" followed by digits, the same digits are appended as a second
     * timestamp query parameter; null or empty input gives an empty string.
     */
    private static String appendTimestamp(String portrait) {
        String path = "";
        if (TextUtils.isEmpty(portrait)) {
            path = "";
        } else {
            Matcher mc;
            Pattern pn = Pattern.compile("t=(\\d+)");
            mc = pn.matcher(portrait);
            if (mc.find()) {
                String timestamp = mc.group(1);
                path = portrait + "&tieba_portrait_time=" + timestamp;
            } else {
                path = portrait;
            }
        }
        return path;
    }

    /**
     * A density below 2 without big picks the small base; an empty portrait yields just the base
     * address.
     */
    public static String getPortraitUrl(String portrait, boolean big) {
        portrait = appendTimestamp(portrait);
        String serverAddr;
        if (AndroidApplication.getAppContext().getResources()
                .getDisplayMetrics().density < 2f
                && !big) {
            // 不绘制大头像的话给它个没啥用的最小尺寸
            serverAddr = smallPortraitBase;
        } else {
            serverAddr = portraitBase;
        }
        return serverAddr + portrait;
    }

}
