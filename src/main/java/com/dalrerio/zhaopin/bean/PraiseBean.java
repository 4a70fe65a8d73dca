/*
 * Read-only record of one like. noteId together with type names what was liked, and createTime is
 * a long, unlike the String time of AccountInfoBean.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 一条点赞：谁（userId、accountId）在什么时候赞了哪条内容（noteId、type），与 praise 表的列对应
 */
public class PraiseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private String accountId;
	private long noteId;
	private int type;
	private long createTime;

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

	public long getCreateTime() {
		return createTime;
	}
}
