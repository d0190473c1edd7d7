/*
 * A mutable holder for a code and a message, filled and read by whoever reports the error; a new
 * instance has code 0 and a null message.
 */
package com.baidu.tieba.togetherhi.data.net.request;

/**
 * An error reported by a request: the code and the message to show.
 */
public class ApiError {

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
