/**
 * Stand-in for the QQ SDK's QQToken, written for this project; it is not the real SDK.
 * Holds the access token, openid and expiry time that the app set on Tencent.
 */
package com.tencent.connect.auth;

public class QQToken {
    private String mAccessToken;
    private String mOpenId;
    private long mExpiresTime;

    /** expiresIn is seconds from now; a missing or unreadable value leaves the token expired. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresTime = 0;
        if (expiresIn != null) {
            try {
                mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L;
            } catch (NumberFormatException e) {
                mExpiresTime = 0;
            }
        }
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && !mAccessToken.trim().isEmpty()
                && System.currentTimeMillis() < mExpiresTime;
    }
}
