/*
 * Pairs an account with an order-info record, both typed as nested classes of OrderListBean.Order.
 * Any change to those nested types reaches this holder directly.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

public class OrderInfoComponment implements Serializable {

	private static final long serialVersionUID = 1L;
	private OrderListBean.Order.Account account;
	private OrderListBean.Order.OrderInfo data;

	public OrderListBean.Order.Account getAccount() {
		return account;
	}

	public void setAccount(OrderListBean.Order.Account account) {
		this.account = account;
	}

	public OrderListBean.Order.OrderInfo getData() {
		return data;
	}

	public void setData(OrderListBean.Order.OrderInfo data) {
		this.data = data;
	}

}
