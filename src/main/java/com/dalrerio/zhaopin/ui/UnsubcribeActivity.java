/*
 * Shows one web page in a WebView under a custom title bar, with JavaScript, DOM storage and a
 * "control" JavaScript bridge turned on for that page. MyChromeClient swaps the WebView for a
 * full-screen view that the page asks for, and back again, inside frameLayout. The field myView
 * records which of the two is showing. onBackPressed reads the same field, so Back leaves
 * full-screen before it closes the screen. MyWebviewCient shows the progress bar while a page
 * loads, and onDestroy tears down the window's views and destroys the WebView.
 */
package com.dalrerio.zhaopin.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;

public class UnsubcribeActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout mLLBill, mLLBack;
	private Context mContext;
	private TextView mTvMainInfo;
	private ImageView mIvLeft, mIvRight;
	private LinearLayout mLLZiXun, mLLButtom;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	private View myView = null;
	private FrameLayout frameLayout = null;
	private WebChromeClient chromeClient = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window resizes when the soft keyboard opens, so page input fields stay visible, and
		// the keyboard starts hidden when the screen opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_account_detail);
		mContext = this;
		App.getInstance().addActivity(this);
		initView();
	}

	/**
	 * While a full-screen custom view is showing (myView non-null), Back only restores the
	 * WebView; otherwise the screen closes as usual.
	 */
	public void onBackPressed() {
		if (myView == null) {
			super.onBackPressed();
		} else {
			// chromeClient is assigned in initView during onCreate, before myView can ever become
			// non-null, so it is set whenever this branch runs.
			chromeClient.onHideCustomView();
		}
	}

	private void initView() {
		// 底部初始化
		mLLButtom = (LinearLayout) findViewById(R.id.ll_buttom);
		mLLButtom.setVisibility(View.GONE);

		// 顶部导航
		mIvRight = (ImageView) findViewById(R.id.iv_right);
		mIvRight.setVisibility(View.GONE);
		mLLZiXun = (LinearLayout) findViewById(R.id.ll_zixun);
		mLLBill = (LinearLayout) findViewById(R.id.ll_bill);
		mIvLeft = (ImageView) findViewById(R.id.iv_back);
		mIvLeft.setImageResource(R.drawable.ic_back);
		mProgressBar = ((ProgressBar) findViewById(R.id.pb_progress));
		mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
		mLLBack = (LinearLayout) findViewById(R.id.ll_back);
		mLLBack.setVisibility(View.VISIBLE);
		mWebView = (WebView) findViewById(R.id.webview);
		mTvMainInfo.setText(mContext.getString(R.string.unsubcribe_detail));
		mLLZiXun.setOnClickListener(this);
		mLLBill.setOnClickListener(this);
		mLLBack.setOnClickListener(this);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		chromeClient = new MyChromeClient();
		mWebView.setWebChromeClient(chromeClient);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置布局
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		// The platform's default user agent is extended rather than replaced, so the page still
		// sees the normal browser identification followed by the appended suffix.
		String USER_AGENT_STRING = mWebView.getSettings().getUserAgentString()
				+ " Rong/2.0";
		mWebView.getSettings().setUserAgentString(USER_AGENT_STRING);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.loadUrl("http://app.example/unsubscribe.html");
		mWebView.setWebViewClient(new MyWebviewCient());
		// Page scripts see JsInteration as the global object "control"; only its methods annotated
		// with @JavascriptInterface can be called from JavaScript.
		mWebView.addJavascriptInterface(new JsInteration(), "control");
	}

	/**
	 * Methods here are invoked from page JavaScript on a WebView background thread, not the UI
	 * thread, so any view work added to them has to be posted to the main thread.
	 */
	public class JsInteration {
		@android.webkit.JavascriptInterface
		public void grade(String userId) {

		}

		@android.webkit.JavascriptInterface
		public void judgmentStatus(String data) {

		}

		@android.webkit.JavascriptInterface
		public void carimg(String url, String userId, String token) {

		}

		@android.webkit.JavascriptInterface
		public void guide() {

		}
	}

	public class MyChromeClient extends WebChromeClient {
		/**
		 * Only one custom view is kept at a time, and a second request is declined at once through
		 * its own callback. Otherwise the WebView is taken out of frameLayout and replaced by the
		 * given view, and the callback is stored so the page can be told later that full-screen
		 * has ended.
		 */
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

		/**
		 * Reverses onShowCustomView: the custom view is dropped and myView is cleared before the
		 * WebView is re-added, so onBackPressed goes back to closing the screen; then the page is
		 * notified through the stored callback. With no custom view showing, the call does
		 * nothing.
		 */
		public void onHideCustomView() {
			if (myView != null) {
				// 移除全屏视图，恢复WebView
				frameLayout.removeView(myView);
				myView = null;
				frameLayout.addView(mWebView);
				myCallBack.onCustomViewHidden();
			}
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}
	}

	public class MyWebviewCient extends WebViewClient {

		/**
		 * Every request passes through unchanged; the base implementation returns null, which lets
		 * the WebView load the resource itself.
		 */
		public WebResourceResponse shouldInterceptRequest(WebView view,

		String url) {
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
		}
	}

	@Override
	protected void onDestroy() {
		// The window's view tree is cleared first, so the WebView is detached from its parent
		// before destroy() runs; mWebView is then nulled, and the null check keeps a second pass
		// from touching it.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Only ll_back is handled; taps on ll_zixun and ll_bill, which are also registered, fall
		// to default and do nothing.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}
}
