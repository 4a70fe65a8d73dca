/*
 * Read-only record of one saved item. noteId together with type identifies the content, and the
 * long userId with the String accountId identify who saved it.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 一条资讯收藏：谁（userId、accountId）收藏了哪条内容（noteId、type），与 collectnote 表的列对应
 */
public class CollectionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private String accountId;
	private long noteId;
	private int type;

	public long getUserId() {
		return userId;
	}

	public String getAccountId() {
		return accountId;
	}

	public long getNoteId() {
		return noteId;
	}

	public int getType() {
		return type;
	}
}
