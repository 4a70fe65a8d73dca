/*
 * Checks whole strings against patterns for mainland China mobile numbers, US phone numbers and
 * e-mail addresses; null always gives false.
 */
package com.dalrerio.zhaopin.utils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱格式校验
 */
public class FormatVerify {

	/** 中国大陆手机号：1 开头的 11 位数字 **/
	public static boolean isChinaPhone(String mobile) {
		// The second digit must be 3 to 9, so 12345678901 fails, and the length must be exactly
		// 11.
		return mobile != null && Pattern.matches("1[3-9]\\d{9}", mobile);
	}

	/** 美国电话：10 位数字，区号与局号不以 0、1 开头 **/
	public static boolean isUSAPhone(String mobile) {
		return mobile != null && Pattern.matches("[2-9]\\d{2}[2-9]\\d{6}", mobile);
	}

	/** 邮箱：用户名@域名，域名至少两段 **/
	public static boolean isEmail(String email) {
		return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
	}
}
