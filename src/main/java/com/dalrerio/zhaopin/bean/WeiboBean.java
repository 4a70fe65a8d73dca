/*
 * Weibo sign-in result: user id, access and refresh tokens with an expiry, nickname, avatar,
 * profile address and gender. Each field has a setter, so the fields can be copied in one by one
 * from the sign-in response.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 微博授权信息
 */
public class WeiboBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String accessToken;
	private String refreshToken;
	/**
	 * A long, and nothing in this class converts it to a date or checks it.
	 */
	private long expiresIn;
	private String nickname;
	private String head;
	/**
	 * profileUrl has a setter but no getter, so nothing in this class reads it back.
	 */
	private String profileUrl;
	private int gender;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
