/*
 * Callbacks for the mentor list and for the result of choosing a mentor. Unlike most listeners
 * here, it has no request-status callbacks.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.TeacherList;

/**
 * 导师列表与设置导师回调
 */
public interface ITeacherListener {

	void teacherList(TeacherList list);

	void setTeacher(ResultBean resultBean);
}
