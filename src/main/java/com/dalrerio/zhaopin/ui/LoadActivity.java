/*
 * Shows a loading screen for two seconds, then switches the app's identity: it closes the tracked
 * activities, flips and saves App.mIdentity, sets isSwitch to 1 and starts MainActivity.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.sharepefence.SharePerfenceUtil;

public class LoadActivity extends BaseActivity{
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            App.getInstance().exit();
            App.mIdentity = !App.mIdentity;
            App.isSwitch = 1;
            SharePerfenceUtil.setParam(mContext,"identity",App.mIdentity);
            Intent mIntent = new Intent(mContext, MainActivity.class);
            startActivity(mIntent);
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessageDelayed(msg,2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending message means leaving within the two seconds cancels the identity
        // switch.
        mHandler.removeMessages(0);
    }
}
