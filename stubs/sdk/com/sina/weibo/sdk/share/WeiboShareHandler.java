/**
 * Stand-in for the Weibo SDK's share handler, written for this project; it is not the real SDK.
 * Weibo is never there to share to: a share reports a WeiboException at once, so nothing is ever
 * shared or left waiting.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiboShareHandler {

    public WeiboShareHandler(Activity activity) {
    }

    public void shareText(String text, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }

    public void shareWebpage(String url, String text, RequestListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }
}
