/*
 * Groups an int ret, a TripHomeData holding one account and one user-info record, and a list of
 * TripCarInfo entries.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

public class TripHome implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * ret reads 0 when it is never set.
	 */
	private int ret;
	private TripHomeData data;
	private List<TripCarInfo> list;

	public List<TripCarInfo> getList() {
		return list;
	}

	public void setList(List<TripCarInfo> list) {
		this.list = list;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public TripHomeData getData() {
		return data;
	}

	public void setData(TripHomeData data) {
		this.data = data;
	}

	/**
	 * TripHomeData is an inner, non-static class, so code that builds one needs a TripHome
	 * instance to attach it to, as in home.new TripHomeData().
	 */
	public class TripHomeData implements Serializable {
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
