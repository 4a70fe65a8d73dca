/**
 * Stand-in for the Weibo SDK's AuthInfo, written for this project; it is not the real SDK.
 * The app key, redirect URL and scope a Weibo sign-in would use; this stand-in never signs in, so
 * it does not need them.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
