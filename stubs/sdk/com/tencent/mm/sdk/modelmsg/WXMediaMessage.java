/**
 * Stand-in for the old WeChat SDK's WXMediaMessage, written for this project; it is not the real
 * SDK. A message to share: its content object, title, description and thumbnail.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** Content of a shared message, such as WXTextObject. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    /** JPEG or PNG bytes of the thumbnail, under 32 KB for WeChat. */
    public byte[] thumbData;
}
