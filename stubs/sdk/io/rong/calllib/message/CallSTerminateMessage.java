/**
 * Stand-in for RongCloud's CallSTerminateMessage, written for this project; it is not the real SDK.
 * The chat message left when a call ends: the kind of call, its direction ("MO" for one this user
 * placed), why it ended, and extra text such as the call length.
 */
package io.rong.calllib.message;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.MessageContent;

public class CallSTerminateMessage extends MessageContent {
    private final RongCallCommon.CallMediaType mMediaType;
    private final String mDirection;
    private final RongCallCommon.CallDisconnectedReason mReason;
    private final String mExtra;

    public CallSTerminateMessage(RongCallCommon.CallMediaType mediaType, String direction,
            RongCallCommon.CallDisconnectedReason reason, String extra) {
        mMediaType = mediaType;
        mDirection = direction;
        mReason = reason;
        mExtra = extra;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mMediaType;
    }

    public String getDirection() {
        return mDirection;
    }

    public RongCallCommon.CallDisconnectedReason getReason() {
        return mReason;
    }

    public String getExtra() {
        return mExtra;
    }
}
