/*
 * Carries a ret int, a msg, a token, share text, an order id, a visibility flag, a User and a list
 * of accounts. Gson annotations map the JSON keys token and account onto dalrerioToken and
 * mAccountInfoList.
 */
package com.dalrerio.zhaopin.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserComponment implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ret;

	private String msg;

	@SerializedName("token")
	private String dalrerioToken;

	private String shareText;

	private String orderId;

	/**
	 * Defaults to false until setVisable(true) is called; the accessors are named isVisable and
	 * setVisable.
	 */
	private boolean isVisable;

	private User user;

	/**
	 * Here the JSON key account holds an array mapped to a list, while the other holders keep a
	 * single account object under that name.
	 */
	@SerializedName("account")
	private List<AccountInfoBean> mAccountInfoList;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDalrerioToken() {
		return dalrerioToken;
	}

	public void setDalrerioToken(String dalrerioToken) {
		this.dalrerioToken = dalrerioToken;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<AccountInfoBean> getmAccountInfoList() {
		return mAccountInfoList;
	}

	public void setmAccountInfoList(List<AccountInfoBean> mAccountInfoList) {
		this.mAccountInfoList = mAccountInfoList;
	}

	public boolean isVisable() {
		return isVisable;
	}

	public void setVisable(boolean isVisable) {
		this.isVisable = isVisable;
	}

	@Override
	public String toString() {
		return "UserInfoBean [isVisable=" + isVisable
				+ ", mAccountInfoList=" + mAccountInfoList + "]";
	}

}
