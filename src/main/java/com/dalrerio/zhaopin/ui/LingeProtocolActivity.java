/*
 * Shows the user agreement from its layout and closes when the back area is tapped.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.view.View;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;

/**
 * 用户协议
 */
public class LingeProtocolActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linge_protocol);
		App.getInstance().addActivity(this);
		// ll_back is the only view given this listener, so it is the only click onClick receives.
		findViewById(R.id.ll_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_back) {
			finish();
		}
	}
}
