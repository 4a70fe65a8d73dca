/*
 * Holds one page of posts for the discover view, together with the result code ret and count.
 * Comparing count with the rows loaded so far tells whether more pages remain.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现界面的博文列表：一页博文，每条是发布的账号与它的动态
 */
public class FoundComponment implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ret;
	private String msg;
	/** How many posts there are in all, over every page. */
	private int count;
	private List<NearAccountComponment> data;

	public int getRet() {
		return ret;
	}

	public int getCount() {
		return count;
	}

	public List<NearAccountComponment> getData() {
		return data;
	}
}
