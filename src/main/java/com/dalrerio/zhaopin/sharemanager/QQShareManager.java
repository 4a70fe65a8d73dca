/*
 * Holds one shared Tencent SDK instance and launches ShareQQActivity with the share details passed
 * as Intent extras.
 */
package com.dalrerio.zhaopin.sharemanager;

import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.Tencent;
import com.dalrerio.zhaopin.ui.ShareQQActivity;

/**
 * 描述里面有qq分享的操作起管理类
 */
public class QQShareManager {

    public static Tencent mTencent;

    public static Tencent getmTencent() {
        return mTencent;
    }

    public static void setmTencent(Tencent mTencent) {
        QQShareManager.mTencent = mTencent;
    }

    /**
     * 初始化qq分享/登陆sdk
     * @param context
     */
    public static void initShareSdk(Context context) {

        // Creates the instance only when none exists, so later calls keep the first one, even with
        // a different context, unless setmTencent replaces it.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

        }
    }

    /**
     *  Activity启动记录走这里面
     * @param context
     * @param url
     * @param filePath
     * @param summary
     * @param title
     * @param type  分享类型
     */
    public static void startQQShareActivity(Context context, String url, String filePath, String summary, String title, int type) {
        Intent i = new Intent(context, ShareQQActivity.class);
        i.putExtra("share_type", type);
        i.putExtra("url", url);
        i.putExtra("title", title);
        i.putExtra("description", summary);
        i.putExtra("filepath", filePath);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
        // start the activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
