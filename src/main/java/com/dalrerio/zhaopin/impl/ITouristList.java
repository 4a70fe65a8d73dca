/*
 * Callback that receives the tourist city list, plus the inherited request-status callbacks.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.TouristCity;

/**
 * 旅游城市列表回调
 */
public interface ITouristList extends IListenerNetWorkStatus {

	void touristList(TouristCity bean);
}
