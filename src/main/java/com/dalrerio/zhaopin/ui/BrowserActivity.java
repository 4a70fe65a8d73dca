/*
 * Shows one of two description pages in a WebView, chosen by the intent's type extra, under a
 * title bar with a back area. The WebView runs with JavaScript, DOM storage, file access, zoom and
 * no cache, and its user agent is extended. It also exposes a JavaScript object named control. A
 * custom WebChromeClient swaps the WebView out of frameLayout for full-screen content and back,
 * tracking that view in myView and myCallBack. The back press unwinds full-screen content first,
 * and load errors switch to a bundled offline page.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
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

/**
 * 导航仪描述
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {
    // 父容器
    private LinearLayout mLLButtom;
    // 驾信
    private LinearLayout mLLZiXun;
    // 账单
    private LinearLayout mLLBill;
    // 账单图片
    private ImageView mIvRight;
    // 页签左返回
    private ImageView mIvLeft;
    // 网页加载显示
    private ProgressBar mProgressBar;
    // 页签内容
    private TextView mTvMainInfo;
    // 返回布局
    private LinearLayout mLLBack;
    // 网页控件
    private WebView mWebView;
    // 全局上下文
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_HIDDEN keeps the
        // keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_account_detail);
        mContext = this;
        App.getInstance().addActivity(this);
        // 获取页面类型
        getIntentData();
        // initView reads mType to choose the page, so getIntentData must run first.
        initView();
    }

    /**
     * A missing extra gives 0, so the ordinary page is the default.
     */
    private void getIntentData() {
        // 获取描述类型
        mType = getIntent().getIntExtra("type", 0);
    }

    /**
     * Any value other than 0 loads the luxury page, not only 1.
     */
    private int mType;// 0：普通型 1：豪华型

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back first walks the WebView's own history. Only when there is nothing to go back to
        // does the key reach the activity's default handling, which ends in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // While full-screen content is shown, back hides it instead of closing the screen.
        if (myView == null) {
            super.onBackPressed();
        } else {
            // This restores the WebView into frameLayout and tells the page that its custom view
            // was hidden.
            chromeClient.onHideCustomView();
        }

    }

    /**
     * Looks up the views, wires the click listeners, configures the WebView and loads the page.
     * frameLayout must be assigned here, before any full-screen request can arrive, because
     * MyChromeClient swaps views inside it.
     */
    private void initView() {
        // 获取父容器
        mLLButtom = (LinearLayout) findViewById(R.id.ll_buttom);
        // The bottom bar and the right-hand bill icon are not used on this screen.
        mLLButtom.setVisibility(View.GONE);
        // 账单图片
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.GONE);
        // 驾信
        mLLZiXun = (LinearLayout) findViewById(R.id.ll_zixun);
        // 账单
        mLLBill = (LinearLayout) findViewById(R.id.ll_bill);
        // 页签左返回
        mIvLeft = (ImageView) findViewById(R.id.iv_back);
        // 标签icon
        mIvLeft.setImageResource(R.drawable.ic_back);
        // 网页加载显示
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        // 页签内容
        mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
        // 返回布局
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        // The back area is made visible because onClick closes the screen from it.
        mLLBack.setVisibility(View.VISIBLE);
        // 网页控件
        mWebView = (WebView) findViewById(R.id.webview);
        // 页签内容
        mTvMainInfo.setText(mContext.getString(R.string.cost_detail));
        // 页签点击事件添加监听
        // 返回点击事件设置
        mLLBack.setOnClickListener(this);
        // 驾信点击事件设置
        mLLZiXun.setOnClickListener(this);
        // 增加账单点击事件
        mLLBill.setOnClickListener(this);
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持JS
        webSettings.setDomStorageEnabled(true); // 支持DOM 储存对象
        // With file access on, pages can load file URLs such as the bundled offline page.
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true); //显示放大缩小按钮
        // 自定义的WebChromeClient一般用来处理WebView里面JS对话框，网站图标，网站标题等等
        chromeClient = new MyChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        // 不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 不显示水平滑动栏
        mWebView.setHorizontalScrollBarEnabled(false);
        // 不显示垂直滑动栏
        mWebView.setVerticalScrollBarEnabled(false);
        // 设置UserAgent
        String USER_AGENT_STRING = mWebView.getSettings().getUserAgentString() + " Rong/2.0";
        mWebView.getSettings().setUserAgentString(USER_AGENT_STRING);
        // 支持缩放，默认为true
        mWebView.getSettings().setSupportZoom(true);
        // 插件支持
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 设置适应布局
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 使用广视窗口
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 加载描述页面
        if (mType == 0){
            mWebView.loadUrl("http://www.app-host.example/gpsDescription.html");
        } else {
            mWebView.loadUrl("http://www.app-host.example/gpsLuxuryDescription.html");
        }
        mWebView.setWebViewClient(new MyWebviewCient());
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // Page scripts reach JsInteration as window.control. Only methods marked
        // @JavascriptInterface are callable from them.
        mWebView.addJavascriptInterface(new JsInteration(), "control");
    }

    /**
     * Full-screen state: myView is non-null exactly while a custom view replaces the WebView in
     * frameLayout. myCallBack is the page's callback to notify when that view is hidden.
     */
    private View myView = null;
    private FrameLayout frameLayout = null;
    private WebChromeClient chromeClient = null;
    private WebChromeClient.CustomViewCallback myCallBack = null;

    /**
     * 处理网页全屏等自定义视图的显示与隐藏
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 如果一个视图已经存在，那么立刻终止
            if (myView != null) {
                // A second request while one view is showing is refused at once by reporting it
                // hidden, so frameLayout never holds two custom views.
                callback.onCustomViewHidden();
                return;
            }
            // The WebView is taken out so the custom view fills the frame; onHideCustomView puts
            // it back.
            frameLayout.removeView(mWebView);
            frameLayout.addView(view);
            myView = view;
            myCallBack = callback;
        }

        @Override
        public void onHideCustomView() {
            // With no view shown this does nothing, so a repeated hide changes nothing.
            if (myView != null) {
                frameLayout.removeView(myView);
                myView = null;
                frameLayout.addView(mWebView);
                // The page is told last, after the WebView is back in the frame.
                myCallBack.onCustomViewHidden();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * 处理网页加载事件
     */
    public class MyWebviewCient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error replaces the page with the offline page from the app's assets.
            view.loadUrl("file:///android_asset/offNet.html");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebView.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress bar stays visible from the start of each page load until onPageFinished
            // hides it.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 开启硬件加速
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * 代理在javascript中注册的方法，让javascript以本地的代码来执行的是方法
     */
    public class JsInteration {
        @JavascriptInterface
        public void carimg(String carimg, String url, String token) {

        }

        @JavascriptInterface
        public void judgmentStatus(String object) {

        }

        @JavascriptInterface
        public void grade(String userid) {

        }

        @JavascriptInterface
        public void guide() {

        }
    }


    @Override
    protected void onDestroy() {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        // The WebView must be removed from the view tree before destroy is called, so the whole
        // decor is emptied first.
        viewGroup.removeAllViews();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        // super.onDestroy runs last, after the WebView is released.
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Only the back area has a case here. Taps on ll_zixun and ll_bill reach this listener and
        // fall through with no effect.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

}
