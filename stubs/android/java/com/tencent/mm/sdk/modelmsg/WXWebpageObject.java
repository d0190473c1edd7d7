// Stand-in for the closed WeChat open SDK (Tencent): replaces com.tencent.mm.sdk.modelmsg.WXWebpageObject.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
