/**
 * Stand-in for RongCloud's RongCallCommon, written for this project; it is not the real SDK.
 * The kinds of call and the reasons a call ends.
 */
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO,
        VIDEO
    }

    public enum CallDisconnectedReason {
        CANCEL,
        REJECT,
        HANGUP,
        BUSY_LINE,
        NO_RESPONSE,
        NETWORK_ERROR,
        REMOTE_CANCEL,
        REMOTE_REJECT,
        REMOTE_HANGUP,
        REMOTE_BUSY_LINE,
        REMOTE_NO_RESPONSE,
        REMOTE_NETWORK_ERROR
    }
}
