// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.result.GetUserInfoResult.
package com.baidu.sapi2.result;

public class GetUserInfoResult extends SapiResult {
    /**
     * Portrait URL, e.g. http://portrait.example/sys/portrait/item/abc123.jpg.
     */
    public String portrait;
}
