/*
 * Couples one account record with one MessageBean under the field msg. Both stay null until their
 * setters are called.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

public class MessageComponment implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private AccountInfoBean account;
	private MessageBean msg;

	public AccountInfoBean getAccount() {
		return account;
	}

	public void setAccount(AccountInfoBean account) {
		this.account = account;
	}

	public MessageBean getMsg() {
		return msg;
	}

	public void setMsg(MessageBean msg) {
		this.msg = msg;
	}

}
