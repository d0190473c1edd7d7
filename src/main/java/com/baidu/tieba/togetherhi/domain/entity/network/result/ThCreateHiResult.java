/*
 * Gson target for a response carrying a single album_id next to the envelope fields. A missing id
 * reads as 0.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

import com.google.gson.annotations.SerializedName;

public class ThCreateHiResult extends BaseEntityWraper {
    @SerializedName("album_id")
    private long album_id;

    public long getAlbum_id() {
        return album_id;
    }
}
