// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.result.SetPortraitResult.
package com.baidu.sapi2.result;

public class SetPortraitResult extends SapiResult {
}
