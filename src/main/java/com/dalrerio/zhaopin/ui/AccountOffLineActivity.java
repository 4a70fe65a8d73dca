/*
 * Blocking notice shown when a session ends: it shows the off-line text for type 0, the default,
 * and the expired text for any other type. Every key is swallowed, so the only way out is the OK
 * row, which closes the tracked activities and opens the login screen.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;

import io.rong.imkit.RongIM;

public class AccountOffLineActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout mLLOk;
	private TextView mTvContent;	
	private int mType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_off_line);
		App.getInstance().addActivity(this);
		initView();
		getIntentData();
		if (mType == 0) {
			mTvContent.setText(mContext.getString(R.string.account_off_line));
		}else {
			mTvContent.setText(mContext.getString(R.string.account_expired));
		}
	}
	
	private void getIntentData(){
		mType = getIntent().getIntExtra("type",0);
	}
	
	private void initView() {
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mLLOk = (LinearLayout) findViewById(R.id.ll_ok);
		mLLOk.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming every key, back included, keeps the notice up until OK is tapped.
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ok:
			// Only type 0 disconnects the IM client and clears the logged-in user's flag; for
			// other types the stored user is left as it is. A missing logged-in row would throw at
			// getId.
			if (mType == 0) {
				if(RongIM.getInstance() != null)
					RongIM.getInstance().disconnect(false);
				
				User mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
				
				UserDAO.getInstance(mContext).setUserLogout(0, mUser.getId());
			}
			App.getInstance().exit();
			
			Intent intent = new Intent(mContext,LoginActivity.class);
			// App.exit has already run, so the login screen is started from this still-live
			// activity before it finishes.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_cancel:
			finish();
			break;
		default:
			break;
		}
	}
}
