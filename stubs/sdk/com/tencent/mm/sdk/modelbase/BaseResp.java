/**
 * Stand-in for the old WeChat SDK's BaseResp, written for this project; it is not the real SDK.
 * The result WeChat would hand back to IWXAPIEventHandler.onResp. This stand-in never produces one,
 * since WeChat is reported as not installed.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** Result codes found in errCode. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    /** One of the ErrCode values. */
    public int errCode;
}
