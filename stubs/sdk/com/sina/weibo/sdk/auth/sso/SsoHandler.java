/**
 * Stand-in for the Weibo SDK's SsoHandler, written for this project; it is not the real SDK.
 * Weibo is never there to sign in with: authorize reports a WeiboException at once, so no
 * sign-in is ever left waiting for an activity result.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }

    /** No sign-in is ever pending, so there is nothing to deliver. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
