/*
 * Tutor details: only the end time, kept as an unparsed string.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 导师信息
 */
public class TeacherBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String endTime;

	public String getEndTime() {
		return endTime;
	}
}
