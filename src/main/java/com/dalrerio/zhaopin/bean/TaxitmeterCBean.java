/*
 * Server reply for one taximeter: a status code ret plus the meter itself, reusing
 * TaximeterBean.Taximeter.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 单个计价器的服务器返回
 */
public class TaxitmeterCBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int ret;
	private TaximeterBean.Taximeter data;

	public int getRet() {
		return ret;
	}

	public TaximeterBean.Taximeter getData() {
		return data;
	}
}
