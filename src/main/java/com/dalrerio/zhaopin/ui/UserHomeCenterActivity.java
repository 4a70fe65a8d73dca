package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.TeacherList;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.impl.ITeacherListener;
import com.dalrerio.zhaopin.utils.NetWorkTools;
import com.dalrerio.zhaopin.webmamager.WebFriendsManager;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

public class UserHomeCenterActivity extends BaseActivity implements
		View.OnClickListener,IFriendsManager, IListenerNetWorkStatus, ITeacherListener {
	private LinearLayout mLLBack, mLLAddTeacher;
	private ImageView mIvRight;
	private TextView mTvTitle;
	private RoundImageView mRoundImageView;
	public String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_near_center);
		App.getInstance().addActivity(this);
		getIntentData();
		initView();
		initData();
		if(NetWorkTools.getAPNType(mContext)==-1){
			WindowsToast.makeText(mContext,mContext.getResources().getString(R.string.network_error)).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		WebFriendsManager.getInstance(mContext).setmIFrendManager(this);
	}

	private void initView() {

		mLLAddTeacher = (LinearLayout) findViewById(R.id.ll_set_teacher);
		mRoundImageView = (RoundImageView) findViewById(R.id.iv_photo);

		mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
		mTvTitle.setVisibility(View.VISIBLE);

		mLLBack = (LinearLayout) findViewById(R.id.ll_back);
		mLLBack.setVisibility(View.VISIBLE);
		mLLBack.setOnClickListener(this);

		mIvRight = (ImageView) findViewById(R.id.iv_right);

		mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);

		mLLAddTeacher.setOnClickListener(this);
		mIvRight.setVisibility(View.GONE);
	}

	private void initData() {
		mTvTitle.setText(mUser.getNickname());
	}

	private void getIntentData() {
		getIntent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void getFansList(FansComponment list) {
		
	}

	@Override
	public void getBlackList(FansComponment list) {
		
	}

	@Override
	public void getAttentionList(AttentionList list) {
	
	}

	@Override
	public void getFriendTop(NearAccountComponment bean) {
		
	}

	@Override
	public void attentionSuccess(ResultBean bean) {
		
	}

	@Override
	public void cancelAttentionSuccess() {
		WindowsToast.makeText(mContext, mContext.getString(R.string.attention_cancel)).show();
		
	}

	@Override
	public void isAttention(ResultBean resultBean) {

	}

	@Override
	public void startNetWorkRequest(String type) {
		
	}

	@Override
	public void endNetWorkRequest(String type) {
		
	}

	@Override
	public void netWorkError(String type) {
		WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
		
	}

	@Override
	public void teacherList(TeacherList list) {
		
	}

	@Override
	public void setTeacher(ResultBean bean) {
		if (bean.getRet() == 0) {
			WindowsToast.makeText(mContext, mContext.getString(R.string.set_teacher_success)).show();
			finish();
		} else {
			WindowsToast.makeText(mContext, bean.getMsg()).show();
		}

	}

	@Override
	public void getCommandFriendsList(NearAccountComponment bean) {
		
	}
}
