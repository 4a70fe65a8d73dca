/*
 * Shares a link, title, summary and image, all read from intent extras, to QQ or to Qzone through
 * the Tencent SDK. A share_type of 0 goes to QQ; anything else, including a missing extra (-1),
 * goes to Qzone. The SDK returns its result through onActivityResult to qqShareListener. Each
 * outcome shows a toast, broadcasts ACTION_FINISH_ACTIVITY and closes the screen, and success also
 * broadcasts ACTION_SHARE.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.sharemanager.QQShareManager;
import com.dalrerio.zhaopin.utils.Constant;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import java.util.ArrayList;

public class ShareQQActivity extends BaseActivity implements View.OnClickListener {
    private Tencent mTencent;
    private String mUrl;
    private String mTitle;
    private String mDescription;
    /**
     * Read from "share_type" with a default of -1; 0 selects QQ and every other value selects
     * Qzone.
     */
    private int mType;
    private String mFilePath;


    /**
     * Qzone takes its image as a list, so the single file path is wrapped in a one-element
     * ArrayList.
     */
    private void commitShareQone() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mTitle);
        params.putString("summary", mDescription);
        params.putString("targetUrl", mUrl);
        final ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(mFilePath);
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQQ(params);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("share_type", -1);
        mUrl = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        mFilePath = intent.getStringExtra("filepath");
        mDescription = intent.getStringExtra("description");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_share_activity);
        // The SDK is initialized before getmTencent is read, so mTencent refers to the initialized
        // instance.
        QQShareManager.initShareSdk(mContext);
        mTencent = QQShareManager.getmTencent();
        getIntentData();
        // For example, share_type 0 calls commitShareQQ, while share_type 1 or a missing extra
        // calls commitShareQone.
        if (mType == 0) {
            commitShareQQ();
        } else {
            commitShareQone();
        }
    }

    private void commitShareQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mTitle);
        params.putString("summary", mDescription);
        params.putString("targetUrl", mUrl);
        // QQ takes the image as a single string, unlike the list used for Qzone.
        params.putString("imageUrl", mFilePath);
        params.putString("appName", "海外宝");
        doShareToQQ(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes the screen without waiting for any share result.
            case R.id.ll_cancel://取消
                finish();
                break;
        }
    }


    /**
     * All three outcomes broadcast ACTION_FINISH_ACTIVITY and finish. Only onComplete also sends
     * ACTION_SHARE, so receivers of that action learn only of completed shares.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            WindowsToast.makeText(mContext, "分享取消").show();
            Intent updateInfoIntent = new Intent();
            updateInfoIntent.setAction(Constant.ACTION_FINISH_ACTIVITY);
            sendBroadcast(updateInfoIntent);
            finish();
        }

        @Override
        public void onComplete(Object response) {
            WindowsToast.makeText(mContext, "分享成功").show();

            Intent updateInfoIntent = new Intent();
            updateInfoIntent.setAction(Constant.ACTION_FINISH_ACTIVITY);
            sendBroadcast(updateInfoIntent);
            Intent intent = new Intent();
            intent.setAction(Constant.ACTION_SHARE);
            sendBroadcast(intent);
            finish();
        }

        @Override
        public void onError(UiError e) {
            WindowsToast.makeText(mContext, "分享错误").show();
            Intent updateInfoIntent = new Intent();
            updateInfoIntent.setAction(Constant.ACTION_FINISH_ACTIVITY);
            sendBroadcast(updateInfoIntent);
            finish();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10103：QQ分享的请求码，10104：QQ空间分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            // The SDK decodes the result and calls back one of qqShareListener's methods.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    /**
     * QQ分享要在主线程做
     */
    private void doShareToQQ(final Bundle params) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // mType is checked again inside the Runnable to choose shareToQQ or shareToQzone;
                // if mTencent is null, nothing is shared.
                if (null != mTencent && mType == 0) {
                    mTencent.shareToQQ(ShareQQActivity.this, params, qqShareListener);
                } else if (null != mTencent) {
                    mTencent.shareToQzone(ShareQQActivity.this, params, qqShareListener);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTencent != null) {
            // The SDK's resources are freed only if the Tencent instance was obtained.
            mTencent.releaseResource();
        }
    }
}
