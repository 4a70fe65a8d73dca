/*
 * Account details of whoever published a trip: the avatar reference and nickname, both read-only.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 行程发布者的账号信息
 */
public class TripAccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String head;
	private String nickname;

	public String getHead() {
		return head;
	}

	public String getNickname() {
		return nickname;
	}
}
