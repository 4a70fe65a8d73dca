/**
 * Stand-in for the SwiftPass payment SDK's RequestMsg, written for this project; it is not the
 * real SDK. The payment order handed to PayPlugin.unifiedAppPay.
 */
package com.switfpass.pay.bean;

public class RequestMsg {
    private float money;
    private String tokenId;
    private String tradeType;
    private String appId;

    /** Amount in yuan. */
    public void setMoney(float money) {
        this.money = money;
    }

    /** Prepay token the app's server got for this order. */
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /** One of the MainApplication trade types. */
    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
