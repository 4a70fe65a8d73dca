/**
 * Stand-in for the SwiftPass payment SDK's PayPlugin, written for this project; it is not the
 * real SDK. The real plugin hands the order to the WeChat app, whose result reaches the app later.
 * There is no WeChat here, so no payment is ever made: the user is told so and no result follows,
 * which leaves every order unpaid.
 */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        Toast.makeText(activity, "微信支付不可用，订单未支付", Toast.LENGTH_LONG).show();
    }
}
