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

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public long getNoteId() {
		return noteId;
	}

	public void setNoteId(long noteId) {
		this.noteId = noteId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
