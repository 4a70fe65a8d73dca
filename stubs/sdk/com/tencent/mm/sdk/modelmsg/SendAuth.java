/**
 * Stand-in for the old WeChat SDK's SendAuth, written for this project; it is not the real SDK.
 * Holds the sign-in request and its response types.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    /** Sign-in request. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }

    /** Sign-in response; code is the auth code WeChat would return. */
    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("wx_resp_code", code);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            // Only code is carried back here; the real Resp also returns the request's state.
            super.fromBundle(bundle);
            code = bundle.getString("wx_resp_code");
        }
    }
}
