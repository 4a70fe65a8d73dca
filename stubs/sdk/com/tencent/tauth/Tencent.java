/**
 * Stand-in for the QQ SDK's Tencent class, written for this project; it is not the real SDK.
 * It keeps the access token and openid the app gives it, but QQ itself is never there: sign-in
 * opens the stand-in sign-in screen (AuthActivity), which comes back cancelled through the
 * activity-result path, and share reports an error through the listener. No token or openid is
 * ever made up: onActivityResultData hands on only a response that the returned intent carries.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    static final String NOT_INSTALLED = "QQ is not installed";
    /** Request code of the sign-in screen. */
    public static final int REQUEST_LOGIN = 11101;
    /** Extras of the sign-in screen's result: the JSON response, or the error message. */
    public static final String KEY_RESPONSE = "key_response";
    static final String KEY_ERROR = "key_error_msg";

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

    /** Opens the sign-in screen; its result reaches the listener through onActivityResultData. */
    public void login(Activity activity, String scope, IUiListener listener) {
        // scope and listener are ignored in this stub, unlike the QQ SDK, which asks QQ for the
        // permissions that scope names.
        activity.startActivityForResult(new Intent(activity, AuthActivity.class), REQUEST_LOGIN);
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
     * Hands the sign-in screen's result to the listener: the JSON response the returned intent
     * carries (RESULT_OK), else an error. Returns false for another request code.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode == Activity.RESULT_OK && response != null) {
            try {
                listener.onComplete(new JSONObject(response));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "unreadable response", response));
            }
        } else {
            String error = data == null ? null : data.getStringExtra(KEY_ERROR);
            listener.onError(new UiError(-1, error == null ? NOT_INSTALLED : error, null));
        }
        return true;
    }

    public void releaseResource() {
    }
}
