/*
 * Reads the share text saved under shareText and hands it to a WeiboShareHandler, then waits for
 * the handler's result to end the screen. The text alone is shared when there is no url extra;
 * otherwise it is shared together with the url.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.share.WeiboShareHandler;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

/**
 * Screen that shares the app's share text to Weibo, as a web page when WeiboManager passes a url,
 * then finishes once Weibo reports a result.
 */
public class WBShareActivity extends BaseActivity implements RequestListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen itself is the handler's RequestListener, so onComplete or onWeiboException
        // decides when it closes.
        WeiboShareHandler shareHandler = new WeiboShareHandler(this);
        // The String default keeps getParam on its string branch, and with nothing stored the
        // share text is empty.
        String text = (String) SharePerfenceUtil.getParam(mContext, "shareText", "");
        String url = getIntent().getStringExtra("url");
        // A null url extra means a plain-text share.
        if (url == null) {
            shareHandler.shareText(text, this);
        } else {
            shareHandler.shareWebpage(url, text, this);
        }
    }

    @Override
    public void onComplete(String response) {
        WindowsToast.makeText(mContext, mContext.getString(R.string.weibo_share_success)).show();
        finish();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The exception message is inserted into the failure text shown to the user.
        WindowsToast.makeText(mContext, mContext.getString(R.string.weibo_share_fail, e.getMessage())).show();
        finish();
    }
}
