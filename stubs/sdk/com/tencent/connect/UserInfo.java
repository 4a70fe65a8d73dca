/**
 * Stand-in for the QQ SDK's UserInfo, written for this project; it is not the real SDK.
 * QQ is not there to ask, so a user-info request reports an error; no profile is ever made up.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not installed", null));
    }
}
