// Stand-in for the closed WeChat open SDK (Tencent): replaces com.tencent.mm.sdk.modelmsg.SendMessageToWX.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /**
         * 0 = chat, 1 = timeline.
         */
        public int scene;
    }
}
