/*
 * Main screen with three bottom tabs, each showing a freshly built fragment in content_container.
 * It is also where the results of screens started from those fragments arrive. Selecting a tab
 * marks its view selected, creates the fragment and replaces the current one. The bill and
 * user-center fragments are kept in fields so that onActivityResult can forward results to them
 * while they are on screen. After the first tab is shown, a logged-in user is connected to the
 * chat service with the token stored on the user.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.framgment.CBillFragment;
import com.dalrerio.zhaopin.framgment.TouristCityFragment;
import com.dalrerio.zhaopin.framgment.UserCenterFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 主页面：底部标签切换首页、订单和我的
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private View[] mTabs;

	/** 订单标签页，列表和计价器打开的页面把结果交回这里 */
	private CBillFragment mBillFragment;

	/** "我的"标签页，拍照、裁剪、昵称和设置的结果交回这里 */
	private UserCenterFragment mUserCenterFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		App.getInstance().addActivity(this);
		// Tab indexes follow this array order, ll_home, ll_bill, ll_user, and createTab uses the
		// same numbering.
		mTabs = new View[] { findViewById(R.id.ll_home), findViewById(R.id.ll_bill), findViewById(R.id.ll_user) };
		for (View tab : mTabs) {
			tab.setOnClickListener(this);
		}
		selectTab(0);
		if (isLogin()) {
			connectRongCloudy(mUser.getToken());
		}
	}

	@Override
	public void onClick(View v) {
		// Compares by reference against the three tab views; any other view changes nothing.
		for (int i = 0; i < mTabs.length; i++) {
			if (mTabs[i] == v) {
				selectTab(i);
			}
		}
	}

	private void selectTab(int index) {
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setSelected(i == index);
		}
		// A new fragment is built every time, even when the shown tab is tapped again, so a tab's
		// earlier state is not kept.
		Fragment fragment = createTab(index);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
		}
	}

	/**
	 * 各标签页的内容
	 */
	private Fragment createTab(int index) {
		switch (index) {
		case 0:
			return new TouristCityFragment();
		case 1:
			// Each build overwrites the field, so only the newest instance receives forwarded
			// results.
			mBillFragment = new CBillFragment();
			return mBillFragment;
		case 2:
			mUserCenterFragment = new UserCenterFragment();
			return mUserCenterFragment;
		default:
			return null;
		}
	}

	/**
	 * 订单详情、支付和计价器的结果交给订单页，与 BillsDetailActivity 相同；拍照、裁剪、昵称和设置的结果交给"我的"页；
	 * 不在屏幕上的页不处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 901 is matched on the result code alone, whatever the request was.
		if (resultCode == 901) {
			// 行程发布成功：回到首页，新的行程出现在列表里
			selectTab(0);
		}
		// getView() is null once a fragment has been replaced, which is how a tab that is off
		// screen is skipped.
		if ((requestCode == 4455 || requestCode == 1200) && mUserCenterFragment != null
				&& mUserCenterFragment.getView() != null) {
			mUserCenterFragment.UserCenterActivityResult(requestCode, resultCode, data);
		}
		if (mBillFragment == null || mBillFragment.getView() == null) {
			return;
		}
		// 1006 is the code AliPayActivity returns for a paid bill, and 14 triggers the same status
		// refresh.
		if (resultCode == 14 || resultCode == 1006) {
			mBillFragment.refreshBillStatus();
		} else if (resultCode == 16 || requestCode == 19) {
			mBillFragment.setCurrentPage();
		}
	}

	/**
	 * 用聊天令牌连接聊天服务
	 */
	public void connectRongCloudy(String token) {
		// connect reports its outcome only through this callback, not through a return value.
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
			}

			@Override
			public void onSuccess(String userId) {
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}
}
