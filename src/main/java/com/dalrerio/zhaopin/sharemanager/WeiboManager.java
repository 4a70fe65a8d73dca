/*
 * Both methods open WBShareActivity. The online variant also passes the web address as the "url"
 * extra, while the client variant sends no extras.
 */
package com.dalrerio.zhaopin.sharemanager;

import android.content.Context;
import android.content.Intent;

import com.dalrerio.zhaopin.ui.WBShareActivity;

/**
 *
 * @desc描述 微博管理类的使用,暂时只提供可客户端分享和在线分享
 */
public class WeiboManager {
	public static void shareWeiBoOnlyClient(Context context) {
		Intent i = new Intent(context, WBShareActivity.class);
		context.startActivity(i);
	}
	public static void shareWeiBoOnlyOnline(Context context,String webUrl) {
		Intent i = new Intent(context, WBShareActivity.class);
		i.putExtra("url", webUrl);
		context.startActivity(i);
	}
}
