package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.BillInfoJs;
import com.dalrerio.zhaopin.bean.OrderInfoComponment;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.impl.IBillMangerList;
import com.dalrerio.zhaopin.webmamager.WebBillManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

/***
 * 账单详情
 */
public class BillDetailActivity extends BaseActivity implements View.OnClickListener,IBillMangerList{
	private WebView mWebView;
	private ProgressBar mProgressBar;

	private TextView mTvMainInfo;		//page info
	private LinearLayout mLLBack;
	private ImageView mIvRight;
	private View myView = null;
	private FrameLayout frameLayout = null;
	private WebChromeClient chromeClient = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;
	
	private Context mContext;
	
	private LinearLayout mLLButtom;//底部buttom
	private LinearLayout mLLOne;
	private TextView mTvOne;
	private LinearLayout mLLTwo;
	private TextView mTvTwo;
	
	
	
	private String mBillId;//当前账单id
	
	private BillInfoJs mBillInfo;	//js传过来的帐单信息
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			initData();
		};
	};
	
	
	private void initData() {
		
		switch (mBillInfo.getStatus()) {
		case 0: //未确认
			if (mBillInfo.getUserId()!=mUser.getId()) {
				mLLOne.setVisibility(View.VISIBLE);
				mLLTwo.setVisibility(View.VISIBLE);
				mTvOne.setText(mContext.getString(R.string.bill_c_refuse));
				mLLOne.setBackgroundResource(R.drawable.bg_cancel);
				mTvTwo.setText(mContext.getString(R.string.bill_c_accept));
				mLLTwo.setBackgroundResource(R.drawable.bg_accept);
			}else {
				//取消
				mLLOne.setVisibility(View.GONE);
				mLLTwo.setVisibility(View.VISIBLE);
				mLLTwo.setBackgroundResource(R.drawable.bg_cancel);
				mTvTwo.setText(mContext.getString(R.string.cancel_bill));
			}
			break;
		case 1: //已确认	房主：取消  支付      管家：不显示
			if (mBillInfo.getUserId()!=mUser.getId()) {
				mLLOne.setVisibility(View.GONE);
				mLLTwo.setVisibility(View.GONE);
				mLLButtom.setVisibility(View.GONE);
			}else {
				//取消
				mLLOne.setVisibility(View.VISIBLE);
				mLLTwo.setVisibility(View.VISIBLE);
				mLLOne.setBackgroundResource(R.drawable.bg_cancel);
				mLLTwo.setBackgroundResource(R.drawable.bg_accept);
				mTvOne.setText(mContext.getString(R.string.cancel_bill));
				mTvTwo.setText(mContext.getString(R.string.pay_money));
			}
		
			break;
		case 2: //进行中
			//判断是od/jjq
			if (mBillInfo.getServType()==5 || mBillInfo.getServType()==6) {
				mLLOne.setVisibility(View.GONE);
				mLLTwo.setVisibility(View.VISIBLE);
				mLLTwo.setBackgroundResource(R.drawable.bg_accept);
				mTvTwo.setText(mContext.getString(R.string.jump_to_jjq));
			}else {
				if (mBillInfo.getUserId()!=mUser.getId()) {
					mLLButtom.setVisibility(View.GONE);
				}else {
					mLLOne.setVisibility(View.GONE);
					mLLTwo.setVisibility(View.VISIBLE);
					mLLTwo.setBackgroundResource(R.drawable.bg_accept);
					mTvTwo.setText(mContext.getString(R.string.service_complete));
				}
			}
			
			break;
		case 3: //待评论	房主：评论	管家：等待评论
			if (mBillInfo.getUserId()!=mUser.getId()) {
				mLLOne.setVisibility(View.GONE);
				mLLTwo.setVisibility(View.GONE);
				mTvTwo.setText(mContext.getString(R.string.bill_complete));
			}else {
				mLLOne.setVisibility(View.GONE);
				mLLTwo.setVisibility(View.VISIBLE);
				mLLTwo.setBackgroundResource(R.drawable.bg_accept);
				mTvTwo.setText(mContext.getString(R.string.editor_evalate));
			}
			break;

		default:
			mLLButtom.setVisibility(View.GONE);
			break;
		}
		
	}
	
	
	private void initView() {
		mLLButtom = (LinearLayout) findViewById(R.id.ll_buttom);
		mLLOne = (LinearLayout) findViewById(R.id.ll_one);
		mLLTwo = (LinearLayout) findViewById(R.id.ll_two);
		
		mTvOne = (TextView) findViewById(R.id.tv_one);
		mTvTwo = (TextView) findViewById(R.id.tv_two);
		mLLOne.setOnClickListener(this);
		mLLTwo.setOnClickListener(this);
		
		mProgressBar = (ProgressBar) findViewById(R.id.rl_pb);
		
		
		//头部
		mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
		mLLBack = (LinearLayout)findViewById(R.id.ll_back);
		mLLBack.setVisibility(View.VISIBLE);
		mIvRight = (ImageView) findViewById(R.id.iv_right);
		mIvRight.setVisibility(View.GONE);
		
		//web
		mWebView = (WebView) findViewById(R.id.webview);
	
		mTvMainInfo.setText(mContext.getString(R.string.bill_detail_info));
		
		mLLBack.setOnClickListener(this);
		
		frameLayout = (FrameLayout)findViewById(R.id.framelayout);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);  //设置可以访问文件  
		webSettings.setBuiltInZoomControls(true); //设置支持缩放  
		
		chromeClient = new MyChromeClient();
		mWebView.setWebChromeClient(chromeClient);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		
		String USER_AGENT_STRING = mWebView.getSettings().getUserAgentString()+" Rong/2.0";
		mWebView.getSettings().setUserAgentString(USER_AGENT_STRING);
		
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON); 
		mWebView.getSettings().setLoadWithOverviewMode(true); 
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); 
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.clearCache(true);
		mWebView.clearHistory();
		//订单详情
		mWebView.loadUrl("http://pages.example/orderForm.html");
		
		mWebView.setWebViewClient(new MyWebviewCient());
		mWebView.addJavascriptInterface(new JsInteration(), "control");
	}
	
	public class MyWebviewCient extends WebViewClient {  

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			view.loadUrl("file:///android_asset/offNet.html");
			mLLButtom.setVisibility(View.GONE);
		}
		
	
		@Override  
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {  
			return super.shouldInterceptRequest(view, url);  
		} 
		
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			mProgressBar.setVisibility(View.VISIBLE);
		}
        
        
        @Override
        public void onPageFinished(WebView view, String url) {
        	super.onPageFinished(view, url);
        	mProgressBar.setVisibility(View.GONE);
        	//硬件加速的方法
        	mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        	//调用网页js方法
        	orderFormJS("http://api.example", mBillId, mUser.getDalrerioToken());
        }
	}
	
	private void orderFormJS(String url,String billID,String dalrerioToken){
		int identity = App.mIdentity?0:1;
		String toJsMessage = "javascript:orderForm(\""+url+"\",\""+billID+"\",\""+dalrerioToken+"\",\""+identity+"\")";
		mWebView.loadUrl(toJsMessage);
	}
	
	
	/**
	 * 处理js调用方法
	 *
	 */
	public class JsInteration {
		
		/**
		 * 退订
		 */
		@JavascriptInterface
		public void unsubscribe(){
			Intent intent = new Intent(mContext, UnsubcribeActivity.class);
			startActivity(intent);
		}

		
		@JavascriptInterface
		public void orderForm(String url,String billID,String dalrerioToken,int identity){
			
		}
		/**
		 * web获取账单信息
		 * @param jsonStr
		 */
		@JavascriptInterface
		public void getPayBillInfo(String jsonStr){
			Gson gson = new Gson();
			mBillInfo =  gson.fromJson(jsonStr, BillInfoJs.class); 
			mHandler.sendEmptyMessage(0);
	      }
	
	/**
	 * 跳转GPS说明
	 */
		@JavascriptInterface
		public void gpsDescription(){
			Intent intent  = new Intent(mContext, BrowserActivity.class);
			startActivity(intent);
		}

		
	}
	
	
	
	
	public class MyChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.INVISIBLE);
			} else {
				if (View.INVISIBLE == mProgressBar.getVisibility()) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				mProgressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			if (myView != null) {
				callback.onCustomViewHidden();
				return;
			}
			frameLayout.removeView(mWebView);
			frameLayout.addView(view);
			myView = view;
			myCallBack = callback;
		}

		@Override
		public void onHideCustomView() {
			if (myView != null) {
				frameLayout.removeView(myView);
				myView = null;
				frameLayout.addView(mWebView);
				myCallBack.onCustomViewHidden();
			}
		}
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
	}
	
	@Override
	public void onBackPressed() {
		//全屏显示时先退出全屏
		if(myView==null){
			super.onBackPressed();
		}else {
			chromeClient.onHideCustomView();
		}
	}

	/***
	 * 获取当前id
	 */
	private void getIntentData() {
		mBillId = getIntent().getStringExtra("bill_id");
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_detail);
		mContext = this;
		getIntentData();
		initView();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 支付页会换掉监听者，回到这里时重新设置
		WebBillManager.getInstance(mContext).setmIBillMangerList(this);
	}


	private void updateBillStatus(String btnName){

		if (btnName.equals(mContext.getString(R.string.cancel_bill))) {
			CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.cancel_bill)+"?", 1, new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what==1) {
						//4：取消
						WebBillManager.getInstance(mContext).updateBillStatus(mContext,mUser.getDalrerioToken(), mBillId, 4);
					}
				}
				
			});
		}else if (btnName.equals(mContext.getString(R.string.pay_money))) {
			//支付， 跳转页面
			Intent intent = new Intent(mContext,PaySelelctActivity.class);
			intent.putExtra("bean", mBillInfo);
			startActivityForResult(intent, 1006);
		}else if (btnName.equals(mContext.getString(R.string.service_complete))) {
			//管家完成服务
			CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.service_complete)+"?", 1, new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what==1) {
						WebBillManager.getInstance(mContext).orderComplete(mContext, mUser.getDalrerioToken(), mBillId);
					}
				}
				
			});
		}else if (btnName.equals(mContext.getString(R.string.editor_evalate))) {
			//跳转至评论界面
			Intent intent = new Intent(mContext,CommentActivity.class);
			intent.putExtra("bean", mBillInfo);
			startActivityForResult(intent, 1008);
		}else if (btnName.equals(mContext.getString(R.string.bill_c_accept))) {
			CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.bill_c_accept)+"?", 1, new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what==1) {
						//接受
						WebBillManager.getInstance(mContext).updateBillStatus(mContext,mUser.getDalrerioToken(), mBillId, 1);
					}
				}
				
			});
		}else if (btnName.equals(mContext.getString(R.string.bill_c_refuse))) {
			CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.bill_c_refuse)+"?", 1, new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what==1) {
						//5：拒绝
						WebBillManager.getInstance(mContext).updateBillStatus(mContext,mUser.getDalrerioToken(), mBillId, 5);
					}
				}
				
			});
		}else if (btnName.equals(mContext.getString(R.string.jump_to_jjq))) {
			setResult(16);
			finish();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1008) {
			setResult(14);
			finish();
		}else if (resultCode==1006) {
			setResult(1006);
			finish();
		}
	}
		
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_one:
			updateBillStatus(mTvOne.getText().toString().toString().toString());
			break;
			
			
		case R.id.ll_two:		//不同帐单状态显示不同
			updateBillStatus(mTvTwo.getText().toString().toString());
			break;

		default:
			break;
		}
	}



	//不用
	@Override
	public void orderList(OrderListBean bean) {
		
	}

	@Override
	public void payCharge(PreChargeBean bean) {
		if (bean.getStatus().equals("0")) {
			int billPrice = mBillInfo.getPrice();			//订单金额
			int discountPrice = mBillInfo.getDiscount();	//折扣
			int payPrice = billPrice - discountPrice;	//确认支付价格
			RequestMsg msg = new RequestMsg();
			msg.setMoney((float) payPrice);
			msg.setTokenId(bean.getToken_id());
			msg.setTradeType(MainApplication.WX_APP_TYPE);
			msg.setAppId("YOUR_WX_APP_ID");
			// 微信支付
			PayPlugin.unifiedAppPay(this, msg);
		} else if (bean.getStatus().equals("2")) {
			Toast.makeText(this, "取消支付成功！", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void payAlipay(ResultBean resultBean) {
		
	}

	@Override
	public void orderComplete(ResultNonBean bean) {
		if (bean.getRet()==0) {
			WindowsToast.makeText(mContext, mContext.getString(R.string.siji_get_money)).show();
			setResult(14);
			finish();
		}
	}

	@Override
	public void updateBillStatus(ResultNonBean bean,int status) {
		if (bean.getRet()==0) {
			switch (status) {
			case 4:
				WindowsToast.makeText(mContext, mContext.getString(R.string.bill_cancel_success)).show();
				break;
			case 1:
				WindowsToast.makeText(mContext, mContext.getString(R.string.bill_accept_sucess)).show();
				break;
			case 5:
				WindowsToast.makeText(mContext, mContext.getString(R.string.bill_refuse_success)).show();
				break;

			default:
				break;
			}
			setResult(14);
			finish();
		}
	}


	@Override
	public void startNetWorkRequest(String typeNetWork) {
		
	}


	@Override
	public void endNetWorkRequest(String typeNetWork) {
		
	}


	@Override
	public void netWorkError(String typeNetWork) {
		
	}


	@Override
	public void orderView(OrderInfoComponment data) {
		
	}
	
	
}
