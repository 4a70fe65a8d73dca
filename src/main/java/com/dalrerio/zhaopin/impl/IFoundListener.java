package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.FoundComponment;

/**
 * 发现界面的后台回调
 */
public interface IFoundListener {

	/** A page of the discover blog list, as the server answered it. */
	void foundBlogList(FoundComponment foundComponment);
}
