/*
 * Puts text on the system clipboard as a plain-text clip with no label, replacing what was there
 * before.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.baidu.tieba.togetherhi.presentation.AndroidApplication;

public class ClipboardUtils {

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) AndroidApplication.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
