/*
 * Checked exception that carries an optional message and adds nothing beyond Exception itself.
 */
package com.dalrerio.zhaopin.exceptionmanager;

/**
 * 新建异常类
 *
 */
public class WJException extends Exception {
    private static final long serialVersionUID = 1L;

    public WJException() {
	super();
    }

    public WJException(String message) {
	super(message);
    }
}
