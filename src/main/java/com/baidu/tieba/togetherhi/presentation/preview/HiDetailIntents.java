/*
 * Builds intents that open ThHiDetailActivity with the extras HID, FROM, LIST and POS.
 * createSingleIntent wraps one FeedItem in a one-element list at position 0. createListIntent
 * passes the caller's list and position. Either way the activity reads the same four keys.
 */
package com.baidu.tieba.togetherhi.presentation.preview;

import android.content.Context;
import android.content.Intent;

import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.view.activity.ThHiDetailActivity;

import java.util.ArrayList;

public class HiDetailIntents {
    public static Intent createSingleIntent(Context conext, final long hid, String from, final FeedItem data) {
        Intent intent = new Intent(conext, ThHiDetailActivity.class);
        intent.putExtra("HID", hid);
        intent.putExtra("FROM", from);
        // An anonymous ArrayList with an instance initializer holds the single item; it is passed
        // through putExtra's Serializable overload.
        intent.putExtra("LIST", new ArrayList<FeedItem>() { {
            add(data);
        }});
        intent.putExtra("POS", 0);
        return intent;
    }

    public static Intent createListIntent(Context conext, final long hid, String from, ArrayList<FeedItem> list, int pos) {
        Intent intent = new Intent(conext, ThHiDetailActivity.class);
        intent.putExtra("HID", hid);
        intent.putExtra("FROM", from);
        intent.putExtra("LIST", list);
        intent.putExtra("POS", pos);
        return intent;
    }
}
