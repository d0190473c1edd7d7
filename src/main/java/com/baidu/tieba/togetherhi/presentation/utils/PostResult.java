/*
 * Holds the outcome of a post: an error code where 0 means success, the error text, and an id set
 * afterwards with setHid.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import java.io.Serializable;

public class PostResult implements Serializable {

    public PostResult(int errorCode, String errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    public boolean hasError() { return this.errorCode != 0; }

    public String getErrorString() { return this.errorString; }

    public long getHid() {
        return this.hid;
    }

    public void setHid(long hid) {
        this.hid = hid;
    }

    // private fields
    private int errorCode;
    private String errorString;
    /**
     * 0 until setHid is called.
     */
    private long hid;
}
