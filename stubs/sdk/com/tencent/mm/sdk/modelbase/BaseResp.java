/**
 * Stand-in for the old WeChat SDK's BaseResp, written for this project; it is not the real SDK.
 * The result WeChat would hand back to IWXAPIEventHandler.onResp, carried in the extras of the
 * intent that starts the app's WXEntryActivity. This stand-in never produces one itself, since
 * WeChat is reported as not installed; it only reads one back from an intent (fromBundle), and
 * toBundle writes one as that intent would carry it.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    /** Result codes found in errCode. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    /** Extras keys: the kind of request answered (BaseReq.getType) and errCode. */
    public static final String KEY_TYPE = "wx_resp_type";
    private static final String KEY_ERR_CODE = "wx_resp_err_code";

    /** One of the ErrCode values. */
    public int errCode;

    /** Kind of request this answers, as BaseReq.getType. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
    }

    /**
     * Reads back only errCode in this stub; the real BaseResp also carries errStr and transaction.
     */
    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
    }
}
