/*
 * Subscription payment screen for an account passed in the "bean" extra: it shows the account's
 * avatar, nickname and id and the teacher record's end time, and lets the user pick one of two
 * plans tagged 6 and 12. Confirming sends a charge request through WebAccountManager with the
 * chosen value. The response comes back through accountPayChargeSuccess, and postCharge hands a
 * successful prepay token to the pay plugin as a WeChat payment. onResume registers the screen as
 * the manager's listener and asks for the user's income, whose callback is left empty.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.TeacherBean;
import com.dalrerio.zhaopin.bean.TeacherComponment;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.utils.NetWorkTools;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AccountPaymentActivity extends BaseActivity implements View.OnClickListener, IAccountManger, IListenerNetWorkStatus {
	private ImageView mIvBack;
	private RoundImageView mIvPhoto;
	private TextView mTvNickName;
	private TextView mTvDate;
	private TextView mTvAccount;
	private RelativeLayout mLLPaymentOne;
	private RelativeLayout mLLPaymentTwo;
	private LinearLayout mLLConfirm;
	private LinearLayout mLLBack;
	private ImageView mIvRight;
	private TextView mTvTitle;
	/**
	 * This activity itself, set in onCreate; it is used alongside the inherited mContext for the
	 * manager calls and toasts.
	 */
	private Context mConText;
	private TeacherBean mTeacherBean;
	private AccountInfoBean mCurrentAccountBean;

	private User mUser;

	/**
	 * Expects a serialized TeacherComponment under "bean"; without that extra, the getAccount call
	 * throws.
	 */
	private void getIntentData() {
		TeacherComponment bean = (TeacherComponment) getIntent().getSerializableExtra("bean");
		mCurrentAccountBean = bean.getAccount();
		mTeacherBean = bean.getTeacher();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_payment);
		App.getInstance().addActivity(this);
		mConText = this;
		// The user whose login flag is 1; its token and id go with the income and charge requests.
		mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		getIntentData();
		initView();
		initData();
	}

	
	private void initData(){
		mTvDate.setText(mTeacherBean.getEndTime());
		mTvNickName.setText(mCurrentAccountBean.getNickname());
		mTvAccount.setText(mCurrentAccountBean.getId());
		// The avatar address is built from the account's head value plus an "s.jpg" suffix and
		// loaded at 60 by 60.
		String picUrl = "http://images.example/" + mCurrentAccountBean.getHead() + "s.jpg";
		ImageLoader.getInstance().displayImage(picUrl, new ImageViewAware(mIvPhoto), mOptionsStyle, new ImageSize(60, 60), null, null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		WebAccountManager.getInstance(mConText).setmIAccountManger(this);
		// The income request is repeated on every resume; getAccountIncome ignores its result.
		WebAccountManager.getInstance(mContext).requestAccountIncome(mContext, mUser.getDalrerioToken(),mUser.getId());		
	}

	private void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvPhoto = (RoundImageView) findViewById(R.id.iv_photo);
		mTvNickName = (TextView) findViewById(R.id.tv_nickname_value);
		mTvDate = (TextView) findViewById(R.id.tv_date_value);
		mTvAccount = (TextView) findViewById(R.id.tv_account_value);
		
		mLLBack = (LinearLayout) findViewById(R.id.ll_back);
		mLLBack.setVisibility(View.VISIBLE);
		mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
		mTvTitle.setText(mContext.getString(R.string.payment_account));
		mTvTitle.setText(mContext.getResources().getString(R.string.payment_account));
		mIvRight = (ImageView) findViewById(R.id.iv_right);
		mIvRight.setVisibility(View.GONE);
		mLLPaymentOne = (RelativeLayout) findViewById(R.id.ll_payment_one);
		mLLPaymentTwo = (RelativeLayout) findViewById(R.id.ll_payment_two);
		mLLConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
		// Each indicator's tag holds the plan value that its row stands for; showSelectItem
		// matches against these tags, so they must equal the values passed from onClick.
		findViewById(R.id.iv_payment_one).setTag(6);
		findViewById(R.id.iv_payment_two).setTag(12);
		mListSelectView.add(findViewById(R.id.iv_payment_one));
		mListSelectView.add(findViewById(R.id.iv_payment_two));
		mLLBack.setOnClickListener(this);
		mLLPaymentOne.setOnClickListener(this);
		mLLPaymentTwo.setOnClickListener(this);
		mLLConfirm.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	private List<View> mListSelectView = new ArrayList<View>();
	/**
	 * Starts at 0, so confirming before any plan is tapped sends type 0.
	 */
	private int mPaymentSelect = 0;//选中那个套餐
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_payment_one:
			showSelectItem(6);
			break;
		case R.id.ll_payment_two:
			showSelectItem(12);
			break;
		case R.id.ll_confirm:
			confirmPayment(mPaymentSelect);
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Example: tapping the second row passes 12, so iv_payment_two becomes visible, iv_payment_one
	 * becomes invisible, and mPaymentSelect becomes 12.
	 */
	private void showSelectItem(int selectType) {
		for (int i = 0; i < mListSelectView.size(); i++) {
			if ((Integer)mListSelectView.get(i).getTag()==selectType) {
				mPaymentSelect = (Integer)mListSelectView.get(i).getTag();
				mListSelectView.get(i).setVisibility(View.VISIBLE);
			}else {
				mListSelectView.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	
	/**--------------------------------充值--------------------------------------**/
	
	private void confirmPayment(int type){
		if (isNetWorkOK()) {
			// Registering again just before the request points the manager's callback at this
			// screen, even if another screen registered since onResume.
			WebAccountManager.getInstance(mConText).setmIAccountManger(this);
			WebAccountManager.getInstance(mConText).accountPayCharge(mConText, mUser.getDalrerioToken(), mCurrentAccountBean.getId(), type);
		}else {
			WindowsToast.makeText(mConText, mConText.getResources().getString(R.string.network_error)).show();
		}
	}
	
	private  boolean isNetWorkOK() {
		boolean isOk = false;
		// getAPNType returns -1 when there is no connection; any other value counts as online.
		if (NetWorkTools.getAPNType(mConText) != -1) {
			isOk = true;
		}
		return isOk;
	}
	
	
	/**
	 * Status "0" hands the prepay token to WeChat pay and "2" reports a cancelled payment. Any
	 * other status is ignored, and a null status would throw.
	 */
	private void postCharge(PreChargeBean resultBean){
		if (resultBean.getStatus().equals("0")){
			RequestMsg msg = new RequestMsg();
			msg.setTokenId(resultBean.getToken_id());
			msg.setTradeType(MainApplication.WX_APP_TYPE);
			msg.setAppId("YOUR_WECHAT_APP_ID");
			PayPlugin.unifiedAppPay(this, msg);
		}else if (resultBean.getStatus().equals("2")) {
			Toast.makeText(mConText, "取消支付成功！",Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Of these callbacks only accountPayChargeSuccess acts; the rest are empty and viewAcount
	 * returns null.
	 */
	@Override
	public void loginAction(UserComponment userComponment) {
		
	}

	@Override
	public void editorAccountPhotoSuccess(  ResultBean bean,String mFilePath) {
		
	}

	@Override
	public void editorAccountInfoSuccess(ResultBean bean) {
		
	}

	@Override
	public void registerSuccess(UserComponment userComponment) {

	}

	@Override
	public void loginOutSuccess() {

	}

	@Override
	public void pwdModifySuccess(ResultNonBean bean) {

	}

	@Override
	public void modifyPhotoSuccess(ResultBean bean) {

	}

	@Override
	public void requestAccountList(AccountComponment accountComponment) {

	}

	@Override
	public void findPwdWordSuccess() {

	}

	@Override
	public void isExitUserName(ResultBean bean) {
		
	}

	@Override
	public void uploadHead(ResultBean bean) {
	}

	
	@Override
	public UserInfo viewAcount(AccountComponment accountComponment) {
		return null;
	}
	@Override
	public void editBeiZhuName(ResultBean bean) {
	}

	@Override
	public void initUserInfo(UserComponment userComponment) {
	}

	@Override
	public void searchAccount(AccountComponment accountComponment) {		
	}
	@Override
	public void accountAuthSuccess(UserComponment userComponment) {
	}

	@Override
	public void getAccountIncome(AccountIncomeComponment bean) {

	}

	@Override
	public void accountPayChargeSuccess(PreChargeBean payBean) {
		postCharge(payBean);
	}

	@Override
	public void startNetWorkRequest(String message) {
		
		
	}

	@Override
	public void endNetWorkRequest(String message) {
	}

	/**
	 * Left empty, so network errors the manager reports show nothing on this screen; the offline
	 * case is caught before sending by isNetWorkOK.
	 */
	@Override
	public void netWorkError(String message) {
	}

	@Override
	public void userEditRole(ResultBean bean) {
		
	}

}
