/*
 * Gson target for a page of notifications: the envelope plus data with the item list and a
 * has_more value.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

import com.baidu.tieba.togetherhi.domain.entity.network.NotificationItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageCenterResult extends EntityWraper {

    @SerializedName("data")
    private Data data;

    @Override
    public Object getData() {
        return data;
    }

    public static class Data {
        @SerializedName("list")
        private List<NotificationItem> list;

        /**
         * Unlike the other list results this is an int, read through hasMore(). A missing key
         * gives 0.
         */
        @SerializedName("has_more")
        private int has_more;

        public List<NotificationItem> getList() {
            return list;
        }

        public int hasMore() {
            return has_more;
        }
    }
}
