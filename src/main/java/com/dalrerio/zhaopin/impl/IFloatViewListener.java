package com.dalrerio.zhaopin.impl;

import android.view.View;

/**
 * 浮动 header 的回调：QuickReturnHeaderHelper 把 header 交给页面，并在 header 上移、下移时通知
 */
public interface IFloatViewListener {

	/** The header view, handed to the page so that it can handle the header's own events. */
	void getFloatView(View floatView);

	/** true when the header moved up by more than 30 px, false when it moved down by more than 30 px. */
	void setNotificationState(boolean state);
}
