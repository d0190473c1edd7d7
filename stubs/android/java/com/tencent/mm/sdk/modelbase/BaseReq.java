// Stand-in for the closed WeChat open SDK (Tencent): replaces com.tencent.mm.sdk.modelbase.BaseReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
