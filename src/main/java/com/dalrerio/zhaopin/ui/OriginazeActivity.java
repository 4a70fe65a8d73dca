/*
 * Sets up the group list screen. onCreate inflates the organization layout, then initView sets the
 * title and configures the header icons; initData is empty.
 */
package com.dalrerio.zhaopin.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;

/**
 * 组织界面
 */
public class OriginazeActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private ImageView mIvAddFriends;
	private ImageView mIvRight;
	private TextView mTvTitle;
	@SuppressLint("NewApi")
	private void initView() {
		mIvAddFriends = (ImageView) findViewById(R.id.iv_search);
		mIvRight = (ImageView) findViewById(R.id.iv_right);
		// The right icon is made visible here and hidden a few lines below. The later GONE wins,
		// so the add-friends image set at the end is not shown.
		mIvRight.setVisibility(View.VISIBLE);
		mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
		mTvTitle.setText("我的群组");
		mIvRight.setVisibility(View.GONE);
		mIvAddFriends.setVisibility(View.VISIBLE);
		mIvAddFriends.setOnClickListener(this);
		mIvRight.setImageResource(R.drawable.ic_add_friends);
	}

	private void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organization);
		mContext = this;
		initView();
		initData();
	}

	@Override
	public void onClick(View view) {
		// The switch has no cases, so clicks on the search icon registered in initView lead to no
		// action.
		switch (view.getId()) {
		}
	}
}
