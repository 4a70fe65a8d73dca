/*
 * Callbacks for the friend, follow, fan and blacklist requests, each delivering its parsed result.
 * Request start, end and errors come through the inherited status callbacks.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.ResultBean;

/**
 * 好友、关注、粉丝与黑名单请求回调
 */
public interface IFriendsManager extends IListenerNetWorkStatus {

	void getFansList(FansComponment list);

	void getBlackList(FansComponment list);

	void getAttentionList(AttentionList list);

	void getFriendTop(NearAccountComponment bean);

	void getCommandFriendsList(NearAccountComponment bean);

	void attentionSuccess(ResultBean bean);

	/**
	 * Carries no result, only the news that cancelling a follow succeeded.
	 */
	void cancelAttentionSuccess();

	void isAttention(ResultBean resultBean);
}
