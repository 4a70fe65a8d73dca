/**
 * Stand-in for RongCloud's RongCallSession, written for this project; it is not the real SDK.
 * A call in progress. RongCallClient never places a call, so none is ever made.
 */
package io.rong.calllib;

public class RongCallSession {
    private long mActiveTime;

    /** When the call was answered, in milliseconds; 0 while it has not started. */
    public long getActiveTime() {
        return mActiveTime;
    }
}
