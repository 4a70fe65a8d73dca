/*
 * Pairs a tutor's account record with the tutor details, as one entry of the TeacherList reply.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 导师的账号与导师信息
 */
public class TeacherComponment implements Serializable {

	private static final long serialVersionUID = 1L;

	private AccountInfoBean account;
	private TeacherBean teacher;

	public AccountInfoBean getAccount() {
		return account;
	}

	public TeacherBean getTeacher() {
		return teacher;
	}
}
