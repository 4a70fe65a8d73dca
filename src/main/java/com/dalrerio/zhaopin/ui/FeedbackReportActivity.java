/*
 * Shows the report screen under the alarm title, with a back area that closes it and the right
 * header icon hidden.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;

public class FeedbackReportActivity extends BaseActivity  implements View.OnClickListener{


    private LinearLayout mLLBack;
    private TextView mTvMainTitleInfo;
    private LinearLayout mLLOk;
    private ImageView mIvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_back_report);
        App.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        mLLOk = (LinearLayout)findViewById(R.id.ll_ok);
        mLLBack = (LinearLayout)findViewById(R.id.ll_back);
        mIvRight = (ImageView)findViewById(R.id.iv_right);
        mTvMainTitleInfo = (TextView)findViewById(R.id.tv_main_title_info);
        // The title comes from the alarm string resource.
        mTvMainTitleInfo.setText(mContext.getString(R.string.alarm));
        mLLBack.setOnClickListener(this);
        mLLOk.setOnClickListener(this);
        mLLBack.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled here, and it finishes the activity.
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
