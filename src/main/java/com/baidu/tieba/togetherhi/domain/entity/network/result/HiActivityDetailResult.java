/*
 * Gson target for a detail response: the envelope plus data holding one album and a page of feed
 * items with a has_more flag.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HiActivityDetailResult extends EntityWraper {
    @SerializedName("data")
    private Data data;

    /**
     * This is declared as Object, unlike the follow and album list results, so callers must cast
     * to HiActivityDetailResult.Data to read it.
     */
    @Override
    public Object getData() {
        return data;
    }

    public static class Data {
        @SerializedName("album")
        private TogetherAlbum album;
        @SerializedName("list")
        private List<FeedItem> list;
        /**
         * This is a primitive, so a missing key reads as 0.
         */
        @SerializedName("has_more")
        private short has_more;

        public List<FeedItem> getList() {
            return list;
        }

        public short getHas_more() {
            return has_more;
        }

        public TogetherAlbum getAlbum() {
            return album;
        }
    }
}
