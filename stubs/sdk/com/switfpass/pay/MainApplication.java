/**
 * Stand-in for the SwiftPass payment SDK's MainApplication, written for this project; it is not
 * the real SDK. Holds the trade type constants a RequestMsg is tagged with.
 */
package com.switfpass.pay;

public class MainApplication {

    /** Trade type of a WeChat in-app payment. */
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
