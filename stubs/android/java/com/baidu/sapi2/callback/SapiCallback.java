// Stand-in for the closed Baidu SAPI sign-in SDK: common shape of its account-service callbacks.
package com.baidu.sapi2.callback;

public interface SapiCallback<R> {
    void onStart();

    void onSuccess(R result);

    void onFailure(R result);

    void onBdussExpired(R result);

    void onFinish();
}
