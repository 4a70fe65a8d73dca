/**
 * Stand-in for the Weibo SDK's UsersAPI, written for this project; it is not the real SDK.
 * The Weibo service cannot be reached from this build, so a profile request reports a
 * WeiboException; no profile is ever made up.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void show(long uid, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }
}
