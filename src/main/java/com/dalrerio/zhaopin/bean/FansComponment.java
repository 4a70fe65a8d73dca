/*
 * Holds the fans or blacklist response as a list of AccountInfoBean behind a single getter.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 粉丝列表或黑名单的服务器返回
 */
public class FansComponment implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<AccountInfoBean> data;

	public List<AccountInfoBean> getData() {
		return data;
	}
}
