/*
 * Holds a list of TripComment entries, each pairing a TripAccountInfo with a Comment.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

public class TripCommentList implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<TripComment> data;

	public List<TripComment> getData() {
		return data;
	}

	public void setData(List<TripComment> data) {
		this.data = data;
	}

	/**
	 * TripComment is an inner, non-static class. Creating one in code needs an enclosing
	 * TripCommentList instance, written as list.new TripComment().
	 */
	public class TripComment implements Serializable {

		private static final long serialVersionUID = 1L;
		private TripAccountInfo account;
		private Comment comment;

		public TripAccountInfo getAccount() {
			return account;
		}

		public void setAccount(TripAccountInfo account) {
			this.account = account;
		}

		public Comment getComment() {
			return comment;
		}

		public void setComment(Comment comment) {
			this.comment = comment;
		}
	}

}
