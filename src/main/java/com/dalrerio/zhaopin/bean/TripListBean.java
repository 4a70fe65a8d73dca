/*
 * Holds a count, an int ret, a msg string and a list of TripList entries, each pairing a
 * TripAccountInfo with a TripUserInfo.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

public class TripListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * count is stored apart from data, so it need not equal data.size(); nothing here keeps the
	 * two in step.
	 */
	private int count;
	private int ret;
	private String msg;
	private List<TripList> data;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<TripList> getData() {
		return data;
	}

	public void setData(List<TripList> data) {
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	/**
	 * TripList is an inner, non-static class, so constructing one directly needs an enclosing
	 * TripListBean, written as bean.new TripList().
	 */
	public class TripList implements Serializable {

		private static final long serialVersionUID = 1L;

		private TripAccountInfo account;
		private TripUserInfo userinfo;

		public TripAccountInfo getAccount() {
			return account;
		}

		public void setAccount(TripAccountInfo account) {
			this.account = account;
		}

		public TripUserInfo getUserinfo() {
			return userinfo;
		}

		public void setUserinfo(TripUserInfo userinfo) {
			this.userinfo = userinfo;
		}

	}
}
