package com.dalrerio.zhaopin.utils;

/**
 * 广播动作等常量
 */
public class Constant {

	/** 关闭页面 **/
	public static final String ACTION_FINISH_ACTIVITY = "com.dalrerio.zhaopin.action.FINISH_ACTIVITY";
	/** 分享结果 **/
	public static final String ACTION_SHARE = "com.dalrerio.zhaopin.action.SHARE";
	/** 微信授权成功，带回code **/
	public static final String WEIXIN_CODE_ACTON = "com.dalrerio.zhaopin.action.WEIXIN_CODE";
	/** 微信授权取消 **/
	public static final String WEIXIN_CODE_CANCEL_ACTON = "com.dalrerio.zhaopin.action.WEIXIN_CODE_CANCEL";
	/** 微信绑定 **/
	public static final String WEIXIN_BIND_ACTON = "com.dalrerio.zhaopin.action.WEIXIN_BIND";
	/** 微信支付结果 **/
	public static final String WEIXIN_PAY = "com.dalrerio.zhaopin.action.WEIXIN_PAY";
}
