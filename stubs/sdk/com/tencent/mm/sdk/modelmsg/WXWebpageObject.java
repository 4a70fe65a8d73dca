/**
 * Stand-in for the old WeChat SDK's WXWebpageObject, written for this project; it is not the real
 * SDK. A web page link as the content of a shared message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
