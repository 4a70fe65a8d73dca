/**
 * Stand-in for the Weibo SDK's WeiboException, written for this project; it is not the real SDK.
 * The error a Weibo sign-in or API request reports.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
