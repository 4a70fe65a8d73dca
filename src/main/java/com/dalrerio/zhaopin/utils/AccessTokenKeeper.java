/*
 * Writes the fields of a Weibo OAuth token into their own preferences file so they outlast the app
 * process.
 */
package com.dalrerio.zhaopin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博授权令牌
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// With a null context or token nothing is written, and values saved earlier stay as they
		// were.
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putString("refresh_token", token.getRefreshToken());
		// The key is expires_in, but the stored value is whatever getExpiresTime returns.
		editor.putLong("expires_in", token.getExpiresTime());
		editor.apply();
	}
}
