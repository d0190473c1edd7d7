// Stand-in for the closed Baidu SAPI sign-in SDK: replaces com.baidu.sapi2.callback.SetPortraitCallback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

/**
 * Results arrive as SapiResult; they are SetPortraitResult instances.
 */
public interface SetPortraitCallback extends SapiCallback<SapiResult> {
}
