/*
 * Gson target for a page of albums: the envelope plus data with the album list and a has_more
 * flag.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HiAlbumListResult extends EntityWraper {
    @SerializedName("data")
    private Data data;

    /**
     * Returns the typed Data, so no cast is needed. It is null when the response had no data key.
     */
    @Override
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("list")
        private List<TogetherAlbum> list;
        @SerializedName("has_more")
        private short has_more;

        public List<TogetherAlbum> getList() {
            return list;
        }

        public short getHas_more() {
            return has_more;
        }
    }
}
