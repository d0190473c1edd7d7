// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.callback.GetUserInfoCallback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;

public interface GetUserInfoCallback extends SapiCallback<GetUserInfoResult> {
}
