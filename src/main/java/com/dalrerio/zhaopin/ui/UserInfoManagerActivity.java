/*
 * Account settings screen made of rows, each opening another screen or acting at once, all routed
 * through one onClick switch on the view id. The ll_mobile and ll_mail rows both open
 * RegisterActivity and differ only in the "type" extra they pass. Logging out is handed to
 * WebAccountManager, and the back row closes the screen.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;

/**
 * 用户账户设置
 */
public class UserInfoManagerActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout mLLBindMobile, mLLBindMail, mLLBack, mLLExitAccount,
			mLLUpdateVersion, mLLFaceBack;
	private TextView mTvTitle;
	private ImageView mIvRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accout_manager);
		App.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		mLLFaceBack = (LinearLayout) findViewById(R.id.ll_face_back);
		mLLUpdateVersion = (LinearLayout) findViewById(R.id.ll_update_version);
		mLLBindMobile = (LinearLayout) findViewById(R.id.ll_mobile);
		mLLBindMail = (LinearLayout) findViewById(R.id.ll_mail);
		mLLBack = (LinearLayout) findViewById(R.id.ll_back);
		mLLExitAccount = (LinearLayout) findViewById(R.id.ll_exit);
		mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
		mIvRight = (ImageView) findViewById(R.id.iv_right);
		mIvRight.setVisibility(View.GONE);
		// iv_right is hidden but still gets a listener; its id has no case in onClick, so a tap on
		// it would fall to default.
		mIvRight.setOnClickListener(this);
		mLLBack.setOnClickListener(this);
		mLLFaceBack.setOnClickListener(this);
		mLLUpdateVersion.setOnClickListener(this);
		mLLBack.setVisibility(View.VISIBLE);
		mLLBindMobile.setOnClickListener(this);
		mLLBindMail.setOnClickListener(this);
		mLLExitAccount.setOnClickListener(this);
		mTvTitle.setText(mContext.getString(R.string.my_accout_manager));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_exit:
			// Passes an empty string as the second argument; what follows the logout, including
			// whether this screen closes, is decided inside WebAccountManager.
			WebAccountManager.getInstance(mContext).logout(mContext, "");
			break;
		case R.id.ll_mobile:
			// The only difference from the ll_mail case is the type extra: 2 here and 1 there.
			Intent photoIntent = new Intent(mContext,RegisterActivity.class);
			photoIntent.putExtra("type", 2);
			startActivity(photoIntent);
			break;
		case R.id.ll_mail:
			Intent mailIntent = new Intent(mContext,RegisterActivity.class);
			mailIntent.putExtra("type",1);
			startActivity(mailIntent);
			break;
		case R.id.ll_face_back:
			Intent face_back = new Intent(mContext,FeedbackReportActivity.class);
			startActivity(face_back);
			break;
		case R.id.ll_update_version:
			// ll_update_version opens the same FeedbackReportActivity as ll_face_back, with no
			// extra to tell the two apart.
			Intent version = new Intent(mContext,FeedbackReportActivity.class);
			startActivity(version);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
}
