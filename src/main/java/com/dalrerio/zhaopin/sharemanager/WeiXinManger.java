/*
 * Builds a WeChat web-page share message and sends it through the given IWXAPI, either to a chat
 * or to Moments. The thumbnail comes from the passed bitmap or, failing that, is decoded from the
 * image path. It is scaled to 120 by 120 and JPEG-compressed into the message; if neither source
 * yields an image, the message goes without one. Nothing is sent when WeChat is not installed, and
 * the user is told so instead.
 */
package com.dalrerio.zhaopin.sharemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享管理类：把网页分享给好友或朋友圈
 */
public class WeiXinManger {

	/** 缩略图边长，微信要求缩略图小于 32KB **/
	private static final int THUMB_SIZE = 120;

	/**
	 * 分享网页
	 *
	 * @param url         网页地址
	 * @param imagePath   没有 bitmap 时用作缩略图的本地图片
	 * @param description 描述
	 * @param bitmap      缩略图
	 * @param title       标题
	 * @param flag        0 好友，1 朋友圈
	 */
	public static void wechatShare(Context context, IWXAPI api, String url, String imagePath, String description,
			Bitmap bitmap, String title, int flag) {
		if (!api.isWXAppInstalled()) {
			WindowsToast.makeText(context, context.getString(R.string.user_not_install_weixin)).show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = title;
		msg.description = description;
		// decodeFile returns null for a missing or unreadable file, which skips the thumbnail.
		Bitmap thumbSource = bitmap != null ? bitmap : BitmapFactory.decodeFile(imagePath);
		if (thumbSource != null) {
			Bitmap thumb = Bitmap.createScaledBitmap(thumbSource, THUMB_SIZE, THUMB_SIZE, true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
			msg.thumbData = out.toByteArray();
			// createScaledBitmap can return the source itself when it is already 120 by 120. Only
			// a new copy is recycled, so the caller's bitmap stays usable.
			if (thumb != thumbSource) {
				thumb.recycle();
			}
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp gives each request a distinct transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// Any flag other than 0 posts to Moments, not only 1.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
}
