/*
 * Plain mutable holder filled by the video upload; PostUploader reads its flag, code, display
 * message and URL to decide whether to go on. The raw error message can be set but has no getter,
 * so only the display message reaches callers here.
 */
package com.baidu.tieba.togetherhi.data.net.request;

/**
 * Outcome of a whole video upload.
 */
public class UploadResult {

    private boolean success;
    private int errorCode;
    private String errorMessage;
    private String displayMessage;
    private String videoUrl;
    private String videoMd5;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }
}
