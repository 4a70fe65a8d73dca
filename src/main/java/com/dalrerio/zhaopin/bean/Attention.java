/*
 * Holds one follow record as two id pairs, userId with accountId and attentionUserId with
 * attentionAccountId. Each pair is a long user id plus a String account id. notename and note add
 * remark text. Every field has a getter and a setter.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 关注记录，字段与 attention 表的列对应
 */
public class Attention implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int id, unlike the String id of AccountInfoBean.
	 */
	private int id;
	private long userId;
	private String accountId;
	private long attentionUserId;
	private String attentionAccountId;
	/**
	 * Free text that stays null until set.
	 */
	private String notename;
	private String note;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public long getAttentionUserId() {
		return attentionUserId;
	}

	public void setAttentionUserId(long attentionUserId) {
		this.attentionUserId = attentionUserId;
	}

	public String getAttentionAccountId() {
		return attentionAccountId;
	}

	public void setAttentionAccountId(String attentionAccountId) {
		this.attentionAccountId = attentionAccountId;
	}

	public String getNotename() {
		return notename;
	}

	public void setNotename(String notename) {
		this.notename = notename;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
