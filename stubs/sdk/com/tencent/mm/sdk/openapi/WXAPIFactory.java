/**
 * Stand-in for the old WeChat SDK's WXAPIFactory, written for this project; it is not the real
 * SDK. The IWXAPI it makes reports WeChat as not installed: registering and sending fail.
 * handleIntent passes on only a response that the intent's extras carry (see BaseResp.toBundle),
 * as an intent from WeChat would; it never makes one up.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new NotInstalledWXAPI();
    }

    /**
     * context, appId and checkSignature are ignored in this stub, unlike the WeChat SDK, where
     * appId names the app to WeChat and checkSignature asks for WeChat's signature to be checked.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NotInstalledWXAPI();
    }

    private static class NotInstalledWXAPI implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt(BaseResp.KEY_TYPE)) {
                case 1:
                    resp = new SendAuth.Resp();
                    break;
                case 2:
                    resp = new SendMessageToWX.Resp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
