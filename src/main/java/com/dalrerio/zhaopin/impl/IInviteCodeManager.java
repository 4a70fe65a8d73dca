/*
 * Callback that receives the server answer to a submitted invite code.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.ResultNonBean;

/**
 * 填写邀请码回调
 */
public interface IInviteCodeManager extends IListenerNetWorkStatus {

	void inviteCode(ResultNonBean bean);
}
