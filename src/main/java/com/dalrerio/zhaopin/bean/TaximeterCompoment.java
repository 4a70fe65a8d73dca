/*
 * Server reply wrapping a list of taximeter entries; data stays null when the reply lacks it.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 计价器列表的服务器返回
 */
public class TaximeterCompoment implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TaximeterBean> data;

	public List<TaximeterBean> getData() {
		return data;
	}
}
