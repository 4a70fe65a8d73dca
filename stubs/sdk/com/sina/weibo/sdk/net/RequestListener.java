/**
 * Stand-in for the Weibo SDK's RequestListener, written for this project; it is not the real SDK.
 * Receives the outcome of a Weibo API request.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
