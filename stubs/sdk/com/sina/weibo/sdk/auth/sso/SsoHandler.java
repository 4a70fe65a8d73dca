/**
 * Stand-in for the Weibo SDK's SsoHandler, written for this project; it is not the real SDK.
 * Weibo is never there to sign in with: authorize opens the stand-in sign-in screen
 * (WeiboAuthActivity), which comes back cancelled through the activity-result path, and
 * authorizeCallBack then reports a WeiboException. Only a bundle that the returned intent
 * carries (RESULT_OK) is handed on as a sign-in; none is ever made up.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    /** Request code of the sign-in screen. */
    public static final int REQUEST_CODE = 32973;

    private final Activity mActivity;
    private WeiboAuthListener mListener;

    /**
     * authInfo is ignored in this stub, unlike the real SsoHandler, which signs in with its app
     * key, redirect URL and scope.
     */
    public SsoHandler(Activity activity, AuthInfo authInfo) {
        mActivity = activity;
    }

    public void authorize(WeiboAuthListener listener) {
        mListener = listener;
        mActivity.startActivityForResult(new Intent(mActivity, WeiboAuthActivity.class), REQUEST_CODE);
    }

    /** Hands the sign-in screen's result to the listener that authorize was given. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        WeiboAuthListener listener = mListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        mListener = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onWeiboException(new WeiboException("Weibo is not installed"));
        }
    }
}
