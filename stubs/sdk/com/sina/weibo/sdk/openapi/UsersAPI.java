/**
 * Stand-in for the Weibo SDK's UsersAPI, written for this project; it is not the real SDK.
 * The Weibo service cannot be reached from this build, so a profile request stays pending: only
 * a test, playing that service, answers it (answerPending); no profile is ever made up.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

    private static RequestListener sPending;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    /**
     * A later call drops the earlier listener unanswered; the real API answers every request.
     */
    public void show(long uid, RequestListener listener) {
        sPending = listener;
    }

    /** For a test: the service answers the pending request with this profile JSON; false if none. */
    public static boolean answerPending(String profile) {
        RequestListener listener = sPending;
        sPending = null;
        if (listener != null) {
            listener.onComplete(profile);
        }
        return listener != null;
    }
}
