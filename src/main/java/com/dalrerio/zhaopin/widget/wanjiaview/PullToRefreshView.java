package com.dalrerio.zhaopin.widget.wanjiaview;

/**
 * 下拉刷新控件的 header 状态接口。The pull-to-refresh view itself is not in this repository; only
 * the header-status interface that QuickReturnHeaderHelper implements is.
 */
public class PullToRefreshView {

	/**
	 * 刷新 header 的状态回调
	 */
	public interface OnListerHeaderStatus {
		/** 预备刷新 */
		void headerPrepareToRefresh();

		/** 正在刷新 */
		void headerRefreshing();

		/** 刷新结束 */
		void headerRefreshComplete();
	}
}
