/*
 * Wraps a list of account-and-attention pairs under a field named data. The list stays null until
 * setData is called.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

public class AttentionList implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<AttentionComponment> data;

	public List<AttentionComponment> getData() {
		return data;
	}

	public void setData(List<AttentionComponment> data) {
		this.data = data;
	}
}
