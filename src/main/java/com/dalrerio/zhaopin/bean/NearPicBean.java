/*
 * Wraps a list of NearAccountComponment entries under the field data. The list is null until
 * setData is called.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

public class NearPicBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private List<NearAccountComponment> data;

	public List<NearAccountComponment> getData() {
		return data;
	}

	public void setData(List<NearAccountComponment> data) {
		this.data = data;
	}

}
