/*
 * Nests the values in Data, so a caller reads getData first and then its getters. getData is null
 * until the object is filled.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * The new-message notice of an account's card: how many new messages there are and the head of
 * the latest sender.
 */
public class NewMessageComponmentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		/** The count of new messages, as a number in text. */
		private String number;
		/** The latest sender's head picture name. */
		private String head;

		public String getNumber() {
			return number;
		}

		public String getHead() {
			return head;
		}
	}
}
