/**
 * Stand-in for the old WeChat SDK's WXTextObject, written for this project; it is not the real
 * SDK. Plain text content of a shared message.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
