/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken, written for this project; it is not the real
 * SDK. Holds only what it reads from the Bundle it is given; it never makes up a uid or token.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String mUid;
    private String mAccessToken;
    private String mRefreshToken;
    private long mExpiresTime;

    private Oauth2AccessToken() {
    }

    /**
     * Reads uid, access_token, refresh_token and expires_in (seconds from now, as text) from the
     * bundle. A missing or unreadable expires_in leaves the token expired. Returns null for a null
     * bundle.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.mUid = bundle.getString("uid", "");
        token.mAccessToken = bundle.getString("access_token", "");
        token.mRefreshToken = bundle.getString("refresh_token", "");
        String expiresIn = bundle.getString("expires_in");
        if (expiresIn != null) {
            try {
                token.mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L;
            } catch (NumberFormatException e) {
                token.mExpiresTime = 0;
            }
        }
        return token;
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    /** Time, in milliseconds since the epoch, at which the token expires; 0 if unknown. */
    public long getExpiresTime() {
        return mExpiresTime;
    }

    /** True only while the access token is non-empty and not expired. */
    public boolean isSessionValid() {
        return mAccessToken != null && !mAccessToken.isEmpty()
                && System.currentTimeMillis() < mExpiresTime;
    }
}
