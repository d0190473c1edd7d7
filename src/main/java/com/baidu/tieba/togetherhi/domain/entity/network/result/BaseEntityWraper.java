/*
 * Gson target for the shared envelope fields a JSON response may carry: creation and server times,
 * a log id, a tbs token, and an error message and code. It offers read accessors only, and
 * subclasses add the payload fields.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

import com.google.gson.annotations.SerializedName;

public abstract class BaseEntityWraper {

    @SerializedName("ctime")
    private String ctime;

    @SerializedName("logid")
    private String logid;

    // 服务端的时间
    @SerializedName("server_time")
    private long server_time;

    @SerializedName("tbs")
    private String tbs;

    @SerializedName("time")
    private long time;

    @SerializedName("error_msg")
    private String error_msg;

    /**
     * This is read as a String, so a numeric code in the JSON comes back as its text form.
     */
    @SerializedName("error_code")
    private String error_code;

    public String getTbs() {
        return tbs;
    }

    public long getServer_time() {
        return server_time;
    }

    public long getTime() {
        return time;
    }

    public String getCtime() {
        return ctime;
    }

    public String getLogid() {
        return logid;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public String getError_code() {
        return error_code;
    }
}
