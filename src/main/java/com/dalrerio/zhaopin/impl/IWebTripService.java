/*
 * Callbacks for trip requests: the random list and the paged list share one bean type, while
 * publishing, the trip home page, posting a comment and the comment list each have their own
 * result type.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.TripCommentBean;
import com.dalrerio.zhaopin.bean.TripHome;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.TripPublicBean;

/**
 * 行程相关请求回调
 */
public interface IWebTripService extends IListenerNetWorkStatus {

	void tripRand(TripListBean bean);

	void tripListListener(TripListBean bean);

	void tripPublish(TripPublicBean bean);

	void tripHome(TripHome bean);

	void tripComment(TripCommentBean bean);

	void tripCommentList(ListCommentBean bean);
}
