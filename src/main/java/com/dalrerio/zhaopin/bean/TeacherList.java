/*
 * Server reply wrapping the tutor list; each entry holds an account and tutor details.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 导师列表的服务器返回
 */
public class TeacherList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TeacherComponment> data;

	public List<TeacherComponment> getData() {
		return data;
	}
}
