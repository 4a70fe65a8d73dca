/*
 * Callbacks for requesting and then verifying an SMS code, each given the server reply.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.ResultBean;

/**
 * 短信验证码请求回调
 */
public interface IAuthCodeManager extends IListenerNetWorkStatus {

	void authcode(ResultBean resultBean);

	void verifyAuthcode(ResultBean resultBean);
}
