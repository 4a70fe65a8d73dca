/*
 * Holds the coupon list response as a list of discount entries. Each entry wraps one Item holding
 * the threshold and the amount off.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表的服务器返回
 */
public class DiscountBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<discount> data;

	public List<discount> getData() {
		return data;
	}

	/**
	 * 一张优惠券
	 */
	public static class discount implements Serializable {

		private static final long serialVersionUID = 1L;

		public Item item;
	}

	/**
	 * 优惠内容：满 over 减 discount，单位为分
	 */
	public static class Item implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * over is text while discount is an int, so over must be parsed before the two can be
		 * compared.
		 */
		public String over;
		public int discount;
	}
}
