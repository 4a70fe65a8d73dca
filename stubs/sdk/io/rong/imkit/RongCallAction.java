/**
 * Stand-in for RongCloud's call action names, written for this project; it is not the real SDK.
 * Tells a call screen what to do; only the outgoing call is needed.
 */
package io.rong.imkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL("ACTION_OUTGOING_CALL");

    private final String mName;

    RongCallAction(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
