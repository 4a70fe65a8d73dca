/*
 * Shows the logged-in user's followed accounts as a list under header rows, with a letter bar for
 * jumping by initial and a floating letter overlay, plus entries for inviting friends, searching,
 * scanning a code and opening the followed and blocked lists. onCreate and onResume both read the
 * followed accounts from the local AttentionDAO table, and when that returns an empty list they
 * ask WebFriendsManager, which answers through getAttentionList on this activity. Each load
 * rebuilds the letter index before refreshing the adapter, so letter jumps match the rows shown.
 * The overlay is added to the window manager in onCreate and removed in onDestroy.
 */
package com.dalrerio.zhaopin.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.AttentionAdapter;
import com.dalrerio.zhaopin.adapter.FansAdapter;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.Attention;
import com.dalrerio.zhaopin.bean.AttentionComponment;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.AttentionDAO;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.framgment.UserCenterFragment;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.webmamager.WebFriendsManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.MyLetterView;
import com.dalrerio.zhaopin.widget.wanjiaview.SelectPicPopupWindow;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import java.util.HashMap;
import java.util.List;

public class ContactActivity extends BaseActivity implements View.OnClickListener,IFriendsManager,IListenerNetWorkStatus{

	private final  static String TAG = "ContactActivity";
	/**
	 * Request code that onActivityResult checks to recognise the scanner's answer.
	 */
	private static final int REQUEST_SCAN = 1300;
	private LinearLayout mLLInvateFriends;
	private LinearLayout mLLSearchAccount;
	private LinearLayout mLLScan;
	private LayoutInflater mInflater;
	private UserDAO mUserTableManager;
	private LinearLayout mLlTitle;
	private TextView mTvTitle;
	private LinearLayout mLLBack;
	private LinearLayout mLlContact;
	private User mUser;
	private ListView mLvContact;
	private MyLetterView mLetterLv;
	/**
	 * Maps an initial key to the list position of the first row with that key, counting header
	 * views; read by the letter bar listener.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Holds the initial key for each list position; the slots for header rows stay null.
	 */
	private String[] sections;
	private TextView mTvOverlay;
	private OverlayThread overlayThread;
	private Handler handler;
	private AttentionAdapter mAttentionAdapter;
	private ImageView mIvNonData;
	private TextView mTvNonData;
	private LinearLayout mLLNonData;
	private LinearLayout mLLProgress;
	private LinearLayout mLLAttention;
	private View mHeaderView;
	private View mViewTitleBlackList;
	private AttentionDAO mAttentionDAO;
	private String mCurrentAccountId;
	private LayoutInflater mLayoutInflater;
	private ImageView mIvRight;
	private ImageView mIvBack;
	private SelectPicPopupWindow menuWindow;
	private String mShareMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		App.getInstance().addActivity(this);
		// This Handler and the OverlayThread runnable hide the letter overlay one second after the
		// last slide on the letter bar.
		handler = new Handler();
		overlayThread = new OverlayThread();
		mUserTableManager = UserDAO.getInstance(mContext);
		mAttentionDAO = AttentionDAO.getInstance(mContext);
		initOverlay();
		// initView must run before initBaseListData, which adds header views to mLvContact and
		// attaches the blacklist row, both created in initView.
		initView();
		setTitle();
		initBaseListData();
		// The user is read from the local table by its logged-in flag, and this activity is set as
		// the manager's callback before any request so the answer reaches getAttentionList.
		mUser = mUserTableManager.selectUserByIsLogin(1);
		WebFriendsManager.getInstance(mContext).setmIFrendManager(this);
		if(isLogin()){
			mCurrentAccountId = String.valueOf(mUser.getAccountId());
			List<AttentionComponment> attentionList = mAttentionDAO.selectAttentionList(String.valueOf(mUser.getId()),mCurrentAccountId);
			// Only an empty, non-null cached list triggers a network request. A non-empty list, or
			// null, is indexed and shown directly, and initAlphaIndexer treats null as empty.
			if(attentionList != null && attentionList.size() == 0){
				WebFriendsManager.getInstance(mContext).requestAttentionList(mContext,mUser.getId(),mCurrentAccountId,mUser.getDalrerioToken() );
			}else{
				initAlphaIndexer(attentionList);
				mAttentionAdapter.notifyContactDataSetChange(attentionList);
			}
		}
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Repeats the onCreate load each time the screen returns to the front and registers this
		// activity as the manager's callback again, so replies come here.
		mUser = mUserTableManager.selectUserByIsLogin(1);
		WebFriendsManager.getInstance(mContext).setmIFrendManager(this);
		if(isLogin()){
			mCurrentAccountId = String.valueOf(mUser.getAccountId());
			List<AttentionComponment> attentionList = mAttentionDAO.selectAttentionList(String.valueOf(mUser.getId()),mCurrentAccountId);
			if(attentionList != null && attentionList.size() == 0){
				WebFriendsManager.getInstance(mContext).requestAttentionList(mContext,mUser.getId(),mCurrentAccountId,mUser.getDalrerioToken() );
			}else{
				initAlphaIndexer(attentionList);
				mAttentionAdapter.notifyContactDataSetChange(attentionList);
			}
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The overlay was added straight to the window manager, so it has to be removed here or
		// its window would outlive the activity.
		windowManager.removeView(mTvOverlay);
		super.onDestroy();
	}

	private void initOverlay() {
		mInflater = LayoutInflater.from(this);
		// Inflated without a parent because it lives in its own window rather than in this layout.
		mTvOverlay = (TextView) mInflater.inflate(R.layout.overlay, null);
		mTvOverlay.setVisibility(View.INVISIBLE);
		// The not-touchable and not-focusable flags let touches pass through the overlay to the
		// list and letter bar beneath, and TRANSLUCENT allows a see-through background.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(mTvOverlay, lp);
	}

	private void initBaseListData(){
		mAttentionAdapter = new AttentionAdapter(mContext,mOptionsStyle,null);
		mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.include_contact_attention, null);
		mLLInvateFriends = (LinearLayout)mHeaderView.findViewById(R.id.ll_invate_friends);
		mLLSearchAccount = (LinearLayout)mHeaderView.findViewById(R.id.ll_search_account_id);
		mLLScan = (LinearLayout)mHeaderView.findViewById(R.id.ll_scan_account_id);
		mLLAttention = (LinearLayout)mHeaderView.findViewById(R.id.ll_attention);
		mLLInvateFriends.setOnClickListener(this);
		mLLSearchAccount.setOnClickListener(this);
		mLLScan.setOnClickListener(this);
		mLLAttention.setOnClickListener(this);
		// These two header rows come before the adapter rows, which is why initAlphaIndexer
		// offsets every position by getHeaderViewsCount. They are added before setAdapter.
		mLvContact.addHeaderView(mHeaderView);
		mLvContact.addHeaderView(mViewTitleBlackList);
		mLvContact.setAdapter(mAttentionAdapter);
		mLvContact.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		mViewTitleBlackList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,BlackListActivity.class);
				startActivity(intent);
			}
		});
	}
	private void initView(){
		mLayoutInflater = LayoutInflater.from(mContext);
		mIvBack = (ImageView)findViewById(R.id.iv_back);
		mIvNonData = (ImageView)findViewById(R.id.iv_non_data);
		mTvNonData = (TextView)findViewById(R.id.tv_non_data);
		mLLProgress = (LinearLayout)findViewById(R.id.ll_loading);
		mLLNonData = (LinearLayout)findViewById(R.id.ll_non_data);
		mLlTitle = (LinearLayout)findViewById(R.id.ll_title);
		mLLBack = (LinearLayout)findViewById(R.id.ll_back);
		mLLBack.setVisibility(View.VISIBLE);
		mLlTitle.setVisibility(View.VISIBLE);
		mViewTitleBlackList = mLayoutInflater.inflate(R.layout.include_contact_blacklist, null);
		mLetterLv = (MyLetterView)findViewById(R.id.letter);
		mLlContact = (LinearLayout)findViewById(R.id.ll_contact);
		mIvRight = (ImageView)findViewById(R.id.iv_right);
		mLvContact = (ListView)findViewById(R.id.lv_contact);
		mTvTitle = (TextView)findViewById(R.id.tv_main_title_info);
		mIvRight.setVisibility(View.GONE);
		mLlContact.setOnClickListener(this);
		mLLBack.setOnClickListener(this);
		mLetterLv.setOnSlidingListener(new LetterListViewListener());
		
	}
	private void setTitle(){
		mTvTitle.setText(mContext.getString(R.string.contact));
	}
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_attention:
			Intent intent = new Intent(mContext,AttentionedActivity.class);
			startActivity(intent);
		    break;
		case R.id.ll_scan_account_id:
			// The intent names the scanner package explicitly so only that app handles its SCAN
			// action, and its answer returns to onActivityResult under REQUEST_SCAN.
			Intent mScanIntent = new Intent(UserCenterFragment.BS_PACKAGE + ".SCAN");
			mScanIntent.setPackage(UserCenterFragment.BS_PACKAGE);
			try {
				startActivityForResult(mScanIntent, REQUEST_SCAN);
			} catch (ActivityNotFoundException e) {
				// The scanner package is not installed.
			}
			break;
		case R.id.ll_invate_friends:
			showWindows();
			break;
		case R.id.ll_search_account_id:
			if(isLogin()){
				Intent mSearchIntent = new Intent(mContext,SearchFriendsActivity.class);
				startActivity(mSearchIntent);
			}else{
				WindowsToast.makeText(mContext, mContext.getString(R.string.un_login)).show();	
			}
			break;
		case R.id.iv_search:
			if(isLogin()){
				Intent mSearchIntent = new Intent(mContext,SearchFriendsActivity.class);
				startActivity(mSearchIntent);
			}else{
				WindowsToast.makeText(mContext, mContext.getString(R.string.un_login)).show();	
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanner hands back the code's text as SCAN_RESULT.
		if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
			// The scanned text is passed on to QRCodeResultActivity under the extra "result".
			Intent intent = new Intent(mContext, QRCodeResultActivity.class);
			intent.putExtra("result", data.getStringExtra("SCAN_RESULT"));
			startActivity(intent);
		}
	}

	/**
	 * Maps each first letter to the list position of its first row, after the header rows, and
	 * each list position to its letter.
	 */
	private void initAlphaIndexer(List<AttentionComponment> list) {
		// Example with two headers and rows whose keys are A, B, B: sections becomes [null, null,
		// A, B, B] and alphaIndexer maps A to 2 and B to 3, because only the first row with each
		// key is kept.
		int headers = mLvContact.getHeaderViewsCount();
		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[headers + (list == null ? 0 : list.size())];
		for (int i = 0; list != null && i < list.size(); i++) {
			Attention attention = list.get(i).getAttention();
			// The note name is used unless it is null or empty, in which case the account's
			// nickname is used.
			String name = attention.getNotename() == null || attention.getNotename().equals("")
					? list.get(i).getAccount().getNickname() : attention.getNotename();
			sections[headers + i] = FansAdapter.getAlpha(name);
			if (!alphaIndexer.containsKey(sections[headers + i])) {
				alphaIndexer.put(sections[headers + i], headers + i);
			}
		}
	}

	private final class LetterListViewListener implements
			MyLetterView.OnSlidingListener {

		@Override
		public void sliding(final String s) {
			// A letter with no row is ignored, as is any slide made before a load has built the
			// index.
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mLvContact.setSelection(position);
				mTvOverlay.setText(sections[position]);
				mTvOverlay.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting a new one restarts the one-second delay
				// on every slide, so the overlay stays up while the finger keeps moving.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1000);
			}
		}
	}

	/**
	 * 设置覆盖层消失线程
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			mTvOverlay.setVisibility(View.GONE);
		}

	}
    private void showWindows(){
    	// The popup is anchored to the bottom centre of rl_frame, and taps on its items go to
    	// itemsOnClick.
    	menuWindow = new SelectPicPopupWindow(ContactActivity.this, itemsOnClick);
		menuWindow.showAtLocation((View) findViewById(R.id.rl_frame), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
		menuWindow.setViewData();
    }
	
	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The popup is closed first, whichever item was tapped.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.ll_video:
				// The SMS invite needs the user's nickname, so without a loaded user only the
				// not-logged-in toast is shown.
				if(mUser == null){
					WindowsToast.makeText(mContext, mContext.getString(R.string.un_login)).show();
					break;
				}
				// An smsto: URI with no number opens the messaging app with no recipient and puts
				// the invite text, formatted with the nickname, in the message body.
				String url = "smsto:";
		        Uri smsToUri = Uri.parse(url);    
		        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		        String invationInfo = mContext.getString(R.string.sms_info);
		        invationInfo = String.format(invationInfo,mUser.getNickname());
		        mIntent.putExtra("sms_body", invationInfo);    
		        mContext.startActivity(mIntent);
				break;
			case R.id.ll_capture:
				// The same invite text is shown in a dialog. When the dialog's handler gets what
				// 1, the text goes to WeChat as a plain text message through mWxApi; what 2 does
				// nothing.
				mShareMessage = mContext.getString(R.string.sms_info);
	 			mShareMessage = String.format(mShareMessage,mUser.getNickname());
	 			CommonDialog.getInstance(mContext).showDialog(mContext, mShareMessage,1,new Handler(){
	 				
	 				@Override
	 				public void handleMessage(Message messsage){
	 					if(messsage.what == 1){
	 						App.mType = 0;
	 						WXTextObject textObj = new WXTextObject();
	 						textObj.text =  mShareMessage;
	 						WXMediaMessage msg = new WXMediaMessage();
	 						msg.mediaObject = textObj;
	 						msg.description = mShareMessage;
	 						SendMessageToWX.Req req = new SendMessageToWX.Req();
	 						// The transaction tag is "text" followed by the current time in
	 						// milliseconds, which keeps requests sent at different times distinct.
	 						req.transaction = buildTransaction("text");
	 						req.message = msg;
	 						mWxApi.sendReq(req);
	 					}else if(messsage.what == 2){
	 						
	 					}
	 					super.handleMessage(messsage);
	 				}
	 				
	 			});
				break;

			default:
				break;
			}

		}

	};
	
	private String buildTransaction(final String type) {
		// With a null type, only the millisecond count is returned.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	@Override
	public void getFansList(FansComponment list) {
		
	}
	@Override
	public void getBlackList(FansComponment list) {
		
	}
	@Override
	public void getAttentionList(AttentionList list) {
		
		// A non-empty answer is stored in the local table, so a later onCreate or onResume reads
		// it without a request. An empty answer clears both the index and the adapter.
		if(list.getData() != null && list.getData().size() > 0){
			mAttentionDAO.insertAttentionList(list.getData());
			initAlphaIndexer(list.getData());
			mAttentionAdapter.notifyContactDataSetChange(list.getData());
		}else{
			initAlphaIndexer(null);
			mAttentionAdapter.notifyContactDataSetChange(null);
		}
	}
	@Override
	public void attentionSuccess(ResultBean bean) {
		
	}
	@Override
	public void cancelAttentionSuccess() {
		
	}
	@Override
	public void startNetWorkRequest(String message) {
		// The loading view stays visible from the manager's start callback until endNetWorkRequest
		// hides it.
		mLLProgress.setVisibility(View.VISIBLE);
	}
	@Override
	public void netWorkError(String message) {
		
	}
	@Override
	public void endNetWorkRequest(String message) {
		mLLProgress.setVisibility(View.GONE);
	}
	@Override
	public void getCommandFriendsList(NearAccountComponment bean) {
		
	}
	@Override
	public void getFriendTop(NearAccountComponment bean) {
		
	}
	@Override
	public void isAttention(ResultBean resultBean) {
		
	}
}
