// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.result.SapiResult.
package com.baidu.sapi2.result;

public class SapiResult {
    /**
     * 0 on success, the server's error_code on a refusal, -1 when the server could not be read.
     */
    public int resultCode;
    public String resultMsg;
}
