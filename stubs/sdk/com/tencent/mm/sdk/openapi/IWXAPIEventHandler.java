/**
 * Stand-in for the old WeChat SDK's IWXAPIEventHandler, written for this project; it is not the
 * real SDK. Receives what IWXAPI.handleIntent finds in an intent from WeChat.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
