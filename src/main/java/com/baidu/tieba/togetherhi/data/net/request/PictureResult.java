/*
 * Parses a picture-chunk reply from JSON with Gson into public fields that callers read directly.
 */
package com.baidu.tieba.togetherhi.data.net.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to one chunk of a picture upload. 0 is success; ERROR_CHUNK_MISMATCH asks for the upload
 * to go on from nextChunkNo. The last chunk's reply carries the stored picture's id and URL.
 */
public class PictureResult {

    public static final int ERROR_FILE_NOT_EXIST = -1;
    public static final int ERROR_CHUNK_MISMATCH = 100;

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("error_msg")
    public String errorMessage;

    @SerializedName("next_chunk_no")
    public int nextChunkNo;

    /**
     * 0 when the key is absent. PostUploader treats a 0 here as a failed picture upload even when
     * errorCode is 0.
     */
    @SerializedName("pic_id")
    public long picId;

    @SerializedName("pic_url")
    public String picUrl;

    /** Returns null when the text is not such a reply. */
    public static PictureResult parse(String json) {
        try {
            // Any Gson runtime failure, such as malformed JSON, becomes null instead of an
            // exception.
            return new Gson().fromJson(json, PictureResult.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
