/*
 * Callbacks for order requests: list, completion, prepay, Alipay payment, status change and order
 * detail.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.OrderInfoComponment;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;

/**
 * 订单相关请求回调
 */
public interface IBillMangerList extends IListenerNetWorkStatus {

	void orderList(OrderListBean bean);

	void orderComplete(ResultNonBean bean);

	void payCharge(PreChargeBean bean);

	void payAlipay(ResultBean resultBean);

	/**
	 * Receives the requested status alongside the reply, since ResultNonBean carries no data of
	 * its own.
	 */
	void updateBillStatus(ResultNonBean bean, int status);

	void orderView(OrderInfoComponment data);
}
