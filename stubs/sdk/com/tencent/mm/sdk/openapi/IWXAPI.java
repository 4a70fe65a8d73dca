/**
 * Stand-in for the old WeChat SDK's IWXAPI, written for this project; it is not the real SDK.
 * The app's handle on WeChat; see WXAPIFactory for what this stand-in answers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
