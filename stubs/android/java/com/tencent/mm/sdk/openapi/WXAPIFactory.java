// Stand-in for the closed WeChat open SDK (Tencent): replaces com.tencent.mm.sdk.openapi.WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The API never reaches WeChat: sendReq keeps each request (see sent()) and reports success.
 */
public class WXAPIFactory {
    private static final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<BaseReq>());

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always true and appId is ignored; the SDK's registerApp can return false.
                return true;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent.add(req);
                return true;
            }
        };
    }

    public static List<BaseReq> sent() {
        return sent;
    }
}
