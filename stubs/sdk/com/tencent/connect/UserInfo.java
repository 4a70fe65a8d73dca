/**
 * Stand-in for the QQ SDK's UserInfo, written for this project; it is not the real SDK.
 * QQ's server is not there to ask, so a user-info request stays pending: only a test, playing
 * that server, answers it (answerPending); no profile is ever made up.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    private static IUiListener sPending;

    public UserInfo(Context context, QQToken token) {
    }

    /**
     * A later call drops the earlier listener unanswered; the real SDK answers every request.
     */
    public void getUserInfo(IUiListener listener) {
        sPending = listener;
    }

    /** For a test: QQ's server answers the pending request with this profile; false if none. */
    public static boolean answerPending(Object profile) {
        IUiListener listener = sPending;
        sPending = null;
        if (listener != null) {
            listener.onComplete(profile);
        }
        return listener != null;
    }
}
