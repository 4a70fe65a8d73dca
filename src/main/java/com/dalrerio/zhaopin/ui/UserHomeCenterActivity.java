/*
 * Shows another user's profile (nickname, avatar and follow state) built from the account bean,
 * attention flag and user id passed in the launching Intent. From it the viewer can follow that
 * user or set them as teacher. onCreate reads the extras before building and filling the views,
 * because initData reads mAccount and mAttention. Follow requests go through WebFriendsManager and
 * come back to attentionSuccess. The teacher request goes through WebTeacherManager and comes back
 * to setTeacher, which closes the screen on success. mAttention is the shared state: 1 means
 * followed, and the follow button sends a request only while it is 0.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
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
import com.dalrerio.zhaopin.webmamager.WebTeacherManager;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

public class UserHomeCenterActivity extends BaseActivity implements
		View.OnClickListener,IFriendsManager, IListenerNetWorkStatus, ITeacherListener {
	private LinearLayout mLLBack, mLLAddTeacher;
	private ImageView mIvRight;
	private TextView mTvTitle;
	private RoundImageView mRoundImageView;
	public String name;
	private AccountInfoBean mAccount;
	/**
	 * 1 when the viewer already follows this user, otherwise 0; it defaults to 0 when the Intent
	 * has no "attention" extra.
	 */
	private int mAttention;
	/**
	 * Id of the profile being viewed, from the "userId" extra; 0 when the extra is absent.
	 */
	private long mUserId;
	private TextView mTvAttention;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_near_center);
		App.getInstance().addActivity(this);
		// Must run before initData, which dereferences mAccount; a launch without the "account"
		// extra leaves mAccount null, and initData would then throw a NullPointerException.
		getIntentData();
		initView();
		initData();
		// A result of -1 from getAPNType is treated as no network; the screen still opens with the
		// Intent data and only shows a toast.
		if(NetWorkTools.getAPNType(mContext)==-1){
			WindowsToast.makeText(mContext,mContext.getResources().getString(R.string.network_error)).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume rather than onCreate, so this screen becomes the friends
		// manager's listener again each time it returns to the foreground.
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
		mTvAttention = (TextView) findViewById(R.id.tv_attention);
		findViewById(R.id.ll_attention).setOnClickListener(this);
		mIvRight.setVisibility(View.GONE);
	}

	private void initData() {
		mTvTitle.setText(mAccount.getNickname());
		// The avatar URL is a fixed CDN base, then the head value, then "s.jpg"; for example, head
		// "abc" ends in "abcs.jpg". The image is loaded at a 60x60 target size.
		ImageLoader.getInstance().displayImage("http://media-cdn.example/" + mAccount.getHead() + "s.jpg",
				new ImageViewAware(mRoundImageView), mOptionsStyle, new ImageSize(60, 60), null, null);
		// mAttention 1 shows the followed label, and any other value shows follow.
		mTvAttention.setText(mContext.getString(mAttention == 1 ? R.string.followed : R.string.follow));
	}

	private void getIntentData() {
		mAccount = (AccountInfoBean) getIntent().getSerializableExtra("account");
		mAttention = getIntent().getIntExtra("attention", 0);
		mUserId = getIntent().getLongExtra("userId", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_attention:
			// A follow request is sent only when mAttention is 0; at 1 the tap is ignored, so this
			// screen has no unfollow path. The outcome arrives in attentionSuccess.
			if (mAttention == 0) {
				WebFriendsManager.getInstance(mContext).addNotificationFriends(mContext, String.valueOf(mUser.getAccountId()),
						mUserId, mUser.getId(), mAccount.getId(), mUser.getDalrerioToken(), "", 0, 0, mAccount);
			}
			break;
		case R.id.ll_set_teacher:
			// The listener is set right before the request, so the reply is delivered to
			// setTeacher on this screen.
			WebTeacherManager.getInstance(mContext).setmITeacherListener(this);
			WebTeacherManager.getInstance(mContext).setTeacher(mUser.getDalrerioToken(), String.valueOf(mUser.getAccountId()),
					mUserId, mAccount.getId());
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
		// ret 0 counts as success: mAttention becomes 1, so later taps on the follow row send
		// nothing. Any other ret shows the server's message and leaves the state unchanged.
		if (bean.getRet() == 0) {
			mAttention = 1;
			mTvAttention.setText(mContext.getString(R.string.followed));
			WindowsToast.makeText(mContext, mContext.getString(R.string.attention_success)).show();
		} else {
			WindowsToast.makeText(mContext, bean.getMsg()).show();
		}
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
		// On success the screen closes after the toast; on failure it stays open and shows the
		// server's message.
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
