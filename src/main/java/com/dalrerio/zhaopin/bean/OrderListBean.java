/*
 * Holds the order list response as a list of Order. Each Order joins the other side's Account,
 * with its head and nickname, to its OrderInfo. Account has setters so its display fields can be
 * changed in place, while OrderInfo is read-only.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表的服务器返回
 */
public class OrderListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Order> data;

	public List<Order> getData() {
		return data;
	}

	/**
	 * 一个订单：对方账号与订单信息
	 */
	public static class Order implements Serializable {

		private static final long serialVersionUID = 1L;

		private Account account;
		private OrderInfo orderinfo;

		public Account getAccount() {
			return account;
		}

		public OrderInfo getOrderinfo() {
			return orderinfo;
		}

		/**
		 * 订单对方的账号
		 */
		public static class Account implements Serializable {

			private static final long serialVersionUID = 1L;

			private String head;
			private String nickname;

			public String getHead() {
				return head;
			}

			public void setHead(String head) {
				this.head = head;
			}

			public String getNickname() {
				return nickname;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}
		}

		/**
		 * 订单信息：status 0 待确认、1 待付款、2 进行中、3 已完成、4 已取消、5 已拒绝、6 已评价；时间为毫秒
		 */
		public static class OrderInfo implements Serializable {

			private static final long serialVersionUID = 1L;

			private String id;
			private int status;
			/**
			 * An int code whose values are not listed here.
			 */
			private int servType;
			/**
			 * Long milliseconds, so a one-hour order has endTime 3600000 above beginTime; to show
			 * the times they must be formatted as dates.
			 */
			private long beginTime;
			private long endTime;
			/**
			 * seating and peopleNumber are separate int counts.
			 */
			private int seating;
			private int peopleNumber;
			private String name;
			/**
			 * Text, so leading zeros and a plus sign are kept.
			 */
			private String phone;

			public String getId() {
				return id;
			}

			public int getStatus() {
				return status;
			}

			public int getServType() {
				return servType;
			}

			public long getBeginTime() {
				return beginTime;
			}

			public long getEndTime() {
				return endTime;
			}

			public int getSeating() {
				return seating;
			}

			public int getPeopleNumber() {
				return peopleNumber;
			}

			public String getName() {
				return name;
			}

			public String getPhone() {
				return phone;
			}
		}
	}
}
