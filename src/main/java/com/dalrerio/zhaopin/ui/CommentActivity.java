/*
 * Lets the user rate and comment on the other party of the order passed in the "bean" extra. It
 * shows that party's avatar, a star bar starting at 5 and a text box. The commit button sends the
 * comment, user ids, order id and a doubled star score through WebServiceManager with this
 * activity as the trip listener. A reply with ret 0 shows a toast, sets result 1008 and finishes;
 * the other IWebTripService callbacks do nothing here.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.BillInfoJs;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.TripCommentBean;
import com.dalrerio.zhaopin.bean.TripHome;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.TripPublicBean;
import com.dalrerio.zhaopin.impl.IWebTripService;
import com.dalrerio.zhaopin.webmamager.WebServiceManager;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;
import com.dalrerio.zhaopin.widget.wanjiaview.StarBar;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

public class CommentActivity extends BaseActivity implements View.OnClickListener,IWebTripService{
	private RoundImageView mIvPhoto;
	private TextView mTvRight;
	private LinearLayout mLLBack;
	private EditText mEtComment;
	private TextView mTvTitle;
	private ImageView mIvRight;
	private StarBar mStartBar;
	/**
	 * Current star mark, starting at 5 to match the star bar's initial setting and updated by its
	 * change listener.
	 */
	private float mMark=5;
	private BillInfoJs mBillOrder;
	private void getIntentData(){
		// Must be present, since initData and the commit path both dereference it.
		mBillOrder=(BillInfoJs) getIntent().getSerializableExtra("bean");
	}
	
	private void initData(){
		// The avatar address is built from the order's head value plus an "s.jpg" suffix and
		// loaded at 95x95.
		ImageLoader.getInstance().displayImage("http://img-store.example/"+mBillOrder.getHead()+"s.jpg", new ImageViewAware(mIvPhoto), mOptionsStyle,new ImageSize(95, 95), null,null);
	}
	
	private void initView(){
		mIvPhoto=(RoundImageView)findViewById(R.id.iv_photo);
		mTvRight=(TextView)findViewById(R.id.tv_right);
		mEtComment=(EditText)findViewById(R.id.et_comment);
		mLLBack=(LinearLayout)findViewById(R.id.ll_back);
		mLLBack.setVisibility(View.VISIBLE);
		mTvTitle=(TextView)findViewById(R.id.tv_main_title_info);
		mIvRight=(ImageView)findViewById(R.id.iv_right);
		mIvRight.setVisibility(View.GONE);
		mLLBack.setOnClickListener(this);
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText(mContext.getString(R.string.commit));
		mTvRight.setTextColor(mContext.getResources().getColor(R.color.dark_blue));
		mTvTitle.setText(mContext.getString(R.string.service_comment));
		mTvRight.setOnClickListener(this);
		mStartBar = (StarBar)findViewById(R.id.starBar);
        mStartBar.setStarMark(5.0f);
        mStartBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
        	@Override
        	public void onStarChange(float mark) {
        		mMark=mark;
        	}
        });
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coment);
		// The order matters: mBillOrder and mIvPhoto must both be set before initData loads the
		// avatar.
		getIntentData();
		initView();
		initData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_right:
			// Registering just before the request sends the reply to this activity's tripComment.
			WebServiceManager.getInstance(mContext).setmIWebTripService(this);
			// Stars 0-5 (halves too) become the 0-10 score: a mark of 4.5 gives 9, 5 gives 10.
			WebServiceManager.getInstance(mContext).tripComment(mContext, mUser.getDalrerioToken(), mUser.getId(), mBillOrder.getOtherUserId(), mBillOrder.getId(), mEtComment.getText().toString().trim(),(int)(mMark*2));
			break;
		default:
			break;
		}
	}
	@Override
	public void netWorkError(String message) {
		
	}
	@Override
	public void tripListListener(TripListBean bean) {
		
	}
	@Override
	public void tripPublish(TripPublicBean bean) {
		
	}
	@Override
	public void tripComment(TripCommentBean bean) {
		// A non-zero ret shows nothing and keeps the screen open, so the user can submit again.
		// Result 1008 tells the caller the comment was posted.
		if(bean.getRet()==0){
			WindowsToast.makeText(mContext, mContext.getString(R.string.commit_success)).show();
			setResult(1008);
			finish();
		}
	}
	@Override
	public void tripCommentList(ListCommentBean bean) {
		
	}
	@Override
	public void startNetWorkRequest(String message) {
		
	}
	@Override
	public void endNetWorkRequest(String message) {
		
	}
	@Override
	public void tripRand(TripListBean bean) {
		
	}
	@Override
	public void tripHome(TripHome bean) {
		
	}
}
