/**
 * Stand-in for the QQ SDK's Tencent class, written for this project; it is not the real SDK.
 * It keeps the access token and openid the app gives it, but QQ itself is never there: sign-in and
 * share report an error through the listener, and no token or openid is ever made up.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private static final String NOT_INSTALLED = "QQ is not installed";

    private final QQToken mToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** expiresIn is the number of seconds, from now, the token stays valid. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** True only while a non-blank token is set and has not expired. */
    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, NOT_INSTALLED, null));
    }

    public void logout(Context context) {
        mToken.setAccessToken(null, null);
        mToken.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, NOT_INSTALLED, null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, NOT_INSTALLED, null));
    }

    /**
     * Login and share answer their listener at once, so no request is ever left waiting for an
     * activity result: nothing is delivered and false is returned.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void releaseResource() {
    }
}
