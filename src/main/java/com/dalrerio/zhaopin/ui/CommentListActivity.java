/*
 * Shows the comments for the user whose id arrives in the "userId" intent extra, fetched ten at a
 * time through the shared WebServiceManager. onCreate reads the extra, builds the views and
 * adapter, registers a callback on the manager and only then asks for page 1. Pull-to-refresh
 * resets mCurrentPage to 1 and load-more advances it. The tripCommentList callback reads that same
 * counter to decide whether an answer replaces or extends the adapter's rows.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.CommentAdapter;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.TripCommentBean;
import com.dalrerio.zhaopin.bean.TripHome;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.TripPublicBean;
import com.dalrerio.zhaopin.impl.IWebTripService;
import com.dalrerio.zhaopin.webmamager.WebServiceManager;

public class CommentListActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout mLLBack;
	private TextView mTvTitle;
	private ImageView mIvRight;
	private ListView mLvloadMoreListView;
	private CommentAdapter mCommentAdapter;
	private ImageView mIvDataInfo;
	private MaterialRefreshLayout mSwipeLayout;
	/**
	 * Page most recently asked for, starting at 1. Load-more raises it before asking, refresh
	 * resets it, and a failed later page lowers it again so the next load-more asks for the same
	 * page.
	 */
	private int mCurrentPage = 1;
	private String mUserId;
	private View mViewLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		getIntentData();
		initView();
		initData();
		// The callback is registered after initData so mCommentAdapter already exists when a reply
		// arrives, and before the first request so that reply has a receiver.
		WebServiceManager.getInstance(mContext).setmIWebTripService(new IWebTripService() {
			
			@Override
			public void tripRand(TripListBean bean) {
				
			}
			
			@Override
			public void tripPublish(TripPublicBean bean) {
				
			}
			
			@Override
			public void tripListListener(TripListBean bean) {
				
			}
			
			@Override
			public void tripHome(TripHome bean) {
				
			}
			
			@Override
			public void tripCommentList(ListCommentBean bean) {
				
				// A page-1 answer replaces every row and closes the pull-down indicator. A later
				// page appends its rows, or tells the adapter there is nothing further when it
				// came back empty, and then closes the load-more indicator.
				if(mCurrentPage == 1){
					mCommentAdapter.refreshDataSetChange(bean.getData());
					mSwipeLayout.finishRefresh();
				}else{
					if(bean.getData() != null && bean.getData().size() > 0){
						mCommentAdapter.addTailCommentList(bean.getData(), true);
					}else{
						mCommentAdapter.endRefresh();
						
					}
					mSwipeLayout.finishRefreshLoadMore();
				}
				// The adapter reports a single null item when it holds no comments, so that case
				// shows the no-data image in place of the list.
				if(mCommentAdapter.getCount() == 1 && mCommentAdapter.getItem(0) == null){
					mIvDataInfo.setImageResource(R.drawable.ic_non_data);
					mIvDataInfo.setVisibility(View.VISIBLE);
					mLvloadMoreListView.setVisibility(View.GONE);
				}else{
					mIvDataInfo.setVisibility(View.GONE);
					mLvloadMoreListView.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void tripComment(TripCommentBean bean) {
				
			}
			
			@Override
			public void startNetWorkRequest(String message) {
				
			}
			
			@Override
			public void netWorkError(String message) {
				// On a network error the refresh indicator that started the request is closed, a
				// failed later page is stepped back so it is asked for again, and the error image
				// is shown over the list, which is left as it was.
				mSwipeLayout.finishRefresh();
				if(mCurrentPage > 1){
					mCurrentPage--;
					mSwipeLayout.finishRefreshLoadMore();
				}
				mIvDataInfo.setVisibility(View.VISIBLE);
				mIvDataInfo.setImageResource(R.drawable.ic_network_error);
			}
			
			@Override
			public void endNetWorkRequest(String message) {
				
				
			}
		});
		// Integer.valueOf throws NumberFormatException if the userId extra is missing or is not a
		// decimal integer; the same conversion is repeated on each refresh and load-more.
		WebServiceManager.getInstance(mContext).tripListComment(mContext, mUser.getDalrerioToken(), Integer.valueOf(mUserId), mCurrentPage,10);
	}

	private void getIntentData(){
		Intent mIntent = getIntent();
		mUserId = mIntent.getStringExtra("userId");
	}
	private void initView() {
		mViewLayout = (View)findViewById(R.id.inclde_data_info);
		mIvDataInfo = (ImageView)mViewLayout.findViewById(R.id.iv_data_info);
		mLLBack = (LinearLayout)findViewById(R.id.ll_back);
		mLLBack.setVisibility(View.VISIBLE);
		mTvTitle = (TextView)findViewById(R.id.tv_main_title_info);
		mIvRight = (ImageView)findViewById(R.id.iv_right);
		mLvloadMoreListView = (ListView)findViewById(R.id.pull_refresh_list);
		// With pauseOnScroll false and pauseOnFling true, image loading keeps running during a
		// touch scroll and stops only during a fling.
		mLvloadMoreListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		mIvRight.setVisibility(View.GONE);
		mLLBack.setOnClickListener(this);
		mTvTitle.setText(mContext.getString(R.string.comment));
		mSwipeLayout = (MaterialRefreshLayout) findViewById(R.id.swipe_container);
		mSwipeLayout.setProgressColors(getResources().getIntArray(R.array.material_colors));
		mSwipeLayout.autoRefresh();
		mSwipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				// Raising the page before the request lets tripCommentList see a value above 1, so
				// it appends rather than replaces.
				mCurrentPage++;
				WebServiceManager.getInstance(mContext).tripListComment(mContext, mUser.getDalrerioToken(), Integer.valueOf(mUserId), mCurrentPage,10);
			}

			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				mCurrentPage = 1;
				WebServiceManager.getInstance(mContext).tripListComment(mContext, mUser.getDalrerioToken(), Integer.valueOf(mUserId), mCurrentPage,10);
			}

			@Override
			public void onfinish() {

			}
		});

	}
	
	private void initData() {
		// Created with no data; rows arrive only through the tripCommentList callback.
		mCommentAdapter = new CommentAdapter(mContext, null, mOptionsStyle);
		mLvloadMoreListView.setAdapter(mCommentAdapter);
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.ll_back:
		    finish();
		    break;
		
		}
	}

}
