/*
 * Gson fills the fields from the reply's error_code, error_msg, upload_id and video_url keys. The
 * upload id and the video URL are package-private and have no accessors here, so only classes of
 * this package read them.
 */
package com.baidu.tieba.togetherhi.data.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tieba.togetherhi.data.ResourceIds.StringIds;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to one chunk, block or file request of a video upload.
 */
public class BlockUploadResult {

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_msg")
    private String errorMessage;

    @SerializedName("upload_id")
    String uploadId;

    @SerializedName("video_url")
    String videoUrl;

    public boolean isSuccess() {
        // A reply without error_code leaves the field at 0, so it counts as success.
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The server's message, or the generic upload error when it sent none. */
    public String getErrorMessage(Context context) {
        // Both a null and an empty server message fall back to the generic string.
        return TextUtils.isEmpty(errorMessage) ? context.getString(StringIds.th_upload_video_error)
                : errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
