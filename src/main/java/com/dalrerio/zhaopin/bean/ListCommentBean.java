/*
 * Holds the vehicle comment list response. Each ListComment pairs the commenter's TripAccountInfo
 * with the Comment, and both are read-only.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆评论列表的服务器返回
 */
public class ListCommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<ListComment> data;

	public List<ListComment> getData() {
		return data;
	}

	/**
	 * 一条评论及评论者
	 */
	public static class ListComment implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The commenter is a TripAccountInfo here, not an AccountInfoBean.
		 */
		private TripAccountInfo account;
		private Comment comment;

		public TripAccountInfo getAccount() {
			return account;
		}

		public Comment getComment() {
			return comment;
		}
	}
}
