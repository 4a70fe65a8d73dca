/*
 * WeChat sign-in result with a getter and setter for each field: open id, access token, nickname,
 * avatar and gender.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 微信授权信息
 */
public class WeiXinBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A string id for this user as seen by WeChat, paired with the access token below.
	 */
	private String openid;
	private String accessToken;
	private String nickname;
	private String head;
	/**
	 * A plain int; no code value is checked or mapped here.
	 */
	private int gender;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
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

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
