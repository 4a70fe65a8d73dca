/**
 * Stand-in for the old WeChat SDK's SendMessageToWX, written for this project; it is not the real
 * SDK. Holds the share request and its response types.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    /** Request to share a message. */
    public static class Req extends BaseReq {
        /** Scene value: send to a chat with friends. */
        public static final int WXSceneSession = 0;
        /** Scene value: post to Moments. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        /** WXSceneSession or WXSceneTimeline. */
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }

    /** Share response; errCode tells whether the message was sent. */
    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 2;
        }
    }
}
