/*
 * Callback that receives the coupon list answer, plus the inherited request-status callbacks.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.DiscountBean;

/**
 * 优惠券请求回调
 */
public interface IDiscountMangaer extends IListenerNetWorkStatus {

	void couponList(DiscountBean bean);
}
