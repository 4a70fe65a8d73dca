/*
 * One taximeter list entry. It pairs the other party's account, reusing the account type nested in
 * OrderListBean.Order, with the meter reading in the nested Taximeter class. Both halves have
 * setters, so an entry can be filled in locally as well as from a reply.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 计价器列表的一项：对方账号与计价器信息
 */
public class TaximeterBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private OrderListBean.Order.Account account;
	private Taximeter data;

	public OrderListBean.Order.Account getAccount() {
		return account;
	}

	public void setAccount(OrderListBean.Order.Account account) {
		this.account = account;
	}

	public Taximeter getData() {
		return data;
	}

	public void setData(Taximeter data) {
		this.data = data;
	}

	/**
	 * 计价器：距离单位为米，价格单位为分
	 */
	public static class Taximeter implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		/**
		 * payId, distance, price and startingPrice have getters only, so local code cannot change
		 * them after parsing.
		 */
		private String payId;
		private int type;
		private int status;
		/**
		 * Meters, so 3500 is 3.5 km.
		 */
		private int distance;
		/**
		 * This and startingPrice are in fen, so 1200 means 12.00 yuan.
		 */
		private int price;
		private int startingPrice;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPayId() {
			return payId;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getDistance() {
			return distance;
		}

		public int getPrice() {
			return price;
		}

		public int getStartingPrice() {
			return startingPrice;
		}
	}
}
