/**
 * Stand-in for RongCloud's RongCallClient, written for this project; it is not the real SDK.
 * No call is ever placed or received here, so there is never a call session.
 */
package io.rong.calllib;

public class RongCallClient {

    private static final RongCallClient sInstance = new RongCallClient();

    private RongCallClient() {
    }

    public static RongCallClient getInstance() {
        return sInstance;
    }

    /** The call in progress: always null, since no call is ever made. */
    public RongCallSession getCallSession() {
        return null;
    }
}
