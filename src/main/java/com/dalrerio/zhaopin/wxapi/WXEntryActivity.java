/*
 * Receives the WeChat SDK's callback intent and turns the result into user feedback. onCreate
 * hands the launching intent to mWxApi, inherited from BaseActivity, with this activity as
 * handler. The SDK then calls onReq or onResp. onResp picks its action from the result code
 * together with the global App.mType, shows a toast, sends broadcasts, and finishes the activity.
 */
package com.dalrerio.zhaopin.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.ui.BaseActivity;
import com.dalrerio.zhaopin.utils.Constant;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK parses the intent and calls back onReq or onResp on this handler.
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // The switch holds only a default branch, so incoming requests cause no action and do not
        // finish the activity.
        switch (baseReq.getType()){
            default:
                break;
        }
    }

    // App.mType：0、1 为分享，2 为授权登录，5 为绑定
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode){
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Only mType 0 gets the share-denied text; every other value, 1 included, gets the
                // auth-denied text.
                if(App.mType==0) {
                    WindowsToast.makeText(mContext, mContext.getString(R.string.wx_share_deny)).show();
                }else{
                    WindowsToast.makeText(mContext, mContext.getString(R.string.wx_auth_deny)).show();
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK://发送成功
                // Sharing success sends the finish-activity broadcast first, then the share
                // broadcast.
                if(App.mType==0||App.mType==1) {
                    WindowsToast.makeText(mContext, mContext.getString(R.string.wx_share_sucess)).show();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Constant.ACTION_FINISH_ACTIVITY);
                    sendBroadcast(shareIntent);
                    Intent shareIntent2=new Intent();
                    shareIntent2.setAction(Constant.ACTION_SHARE);
                    sendBroadcast(shareIntent2);
                }else if(App.mType==2){//第一步：获取code成功

                    // The cast requires the response to be a SendAuth.Resp whenever mType is 2;
                    // the auth code travels in the WX_AHTUOR extra.
                    SendAuth.Resp authResp = ((SendAuth.Resp)resp);
                    Intent intentWeixin=new Intent(Constant.WEIXIN_CODE_ACTON);
                    // setPackage limits delivery to receivers in this app.
                    intentWeixin.setPackage(getPackageName());
                    intentWeixin.putExtra("WX_AHTUOR",authResp.code);
                    sendBroadcast(intentWeixin);
                    WindowsToast.makeText(mContext,mContext.getString(R.string.wx_auth_sucess)).show();
                }else if(App.mType==5){
                    SendAuth.Resp authResp = ((SendAuth.Resp)resp);
                    Intent intentWeixin=new Intent(Constant.WEIXIN_BIND_ACTON);
                    intentWeixin.setPackage(getPackageName());
                    intentWeixin.putExtra("WX_AHTUOR",authResp.code);
                    sendBroadcast(intentWeixin);
                }
                // Reached for every success branch, including mType values that match no branch.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                if(App.mType==0||App.mType==1) {
                    WindowsToast.makeText(mContext, mContext.getString(R.string.wx_share_cancel)).show();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Constant.ACTION_FINISH_ACTIVITY);
                    sendBroadcast(shareIntent);
                }else if(App.mType==2){
                    WindowsToast.makeText(mContext, mContext.getString(R.string.wx_auth_cancel)).show();
                    Intent au=new Intent();
                    au.setAction(Constant.WEIXIN_CODE_CANCEL_ACTON);
                    sendBroadcast(au);
                }
                finish();
                break;
            // Other error codes finish nothing, so the activity stays open.
            default:
                break;
        }
    }
}
