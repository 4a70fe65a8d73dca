/*
 * Couples one account record with one PraiseBean. The getters return the stored references, and
 * the setters replace them without checks or copying.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

public class PraiseAccountBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private AccountInfoBean account;
	private PraiseBean praise;

	public AccountInfoBean getAccount() {
		return account;
	}

	public void setAccount(AccountInfoBean account) {
		this.account = account;
	}

	public PraiseBean getPraise() {
		return praise;
	}

	public void setPraise(PraiseBean praise) {
		this.praise = praise;
	}

}
