/*
 * Server reply to posting a trip comment; only the status code ret is read.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 行程评论的服务器返回
 */
public class TripCommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ret;

	public int getRet() {
		return ret;
	}
}
