/*
 * status and token_id are both Strings, so status must be compared as text, for example with "0",
 * and not as an int.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 预支付的服务器返回：status "0" 为下单成功，token_id 用于拉起微信支付；"2" 为已取消支付
 */
public class PreChargeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String token_id;

	public String getStatus() {
		return status;
	}

	public String getToken_id() {
		return token_id;
	}
}
