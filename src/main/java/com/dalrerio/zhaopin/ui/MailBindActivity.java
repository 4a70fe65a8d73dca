/*
 * Shows the mail-binding screen. onCreate inflates the layout, registers the activity with the App
 * instance and wires the title bar. The only handled click is on the back area, and it finishes
 * the activity; the input field is looked up but nothing here reads it.
 */
package com.dalrerio.zhaopin.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;

/**
 * 绑定邮箱
 */
public class MailBindActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTvMainInfo;
	private ImageView mIvRight;
	private EditText mEtMailBind;
	private LinearLayout mLLBack;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_bind);
		App.getInstance().addActivity(this);
		initView();
	}

	@SuppressLint("NewApi") private void initView() {
		mTvMainInfo=(TextView) findViewById(R.id.tv_main_title_info);
		mIvRight=(ImageView) findViewById(R.id.iv_right);
		mLLBack=(LinearLayout) findViewById(R.id.ll_back);
		mEtMailBind=(EditText) findViewById(R.id.et_mobile_bind);
		// Back is shown and the right icon removed, so the title bar offers only a way to leave
		// the screen.
		mLLBack.setVisibility(View.VISIBLE);
		mIvRight.setVisibility(View.GONE);
		mLLBack.setOnClickListener(this);
		mTvMainInfo.setText(mContext.getString(R.string.mail_bind));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		}
	}
}
