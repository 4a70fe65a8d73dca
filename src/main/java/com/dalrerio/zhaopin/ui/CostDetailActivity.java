/*
 * Shows one remote web page in a WebView under the cost-detail title, with a progress bar that is
 * visible while a page loads. The WebView runs JavaScript with DOM storage and no caching, and it
 * uses a user agent with an extra suffix. MyChromeClient swaps the WebView out of frameLayout for
 * a full-screen custom view and back again. myView and myCallBack hold the state it shares with
 * onBackPressed. MyWebviewCient switches the progress bar and replaces failed loads with a bundled
 * offline page. onDestroy detaches the window's views and destroys the WebView.
 */
package com.dalrerio.zhaopin.ui;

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

public class CostDetailActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvMainInfo;
    private LinearLayout mLLBack;
    private LinearLayout mLLButtom;
    private LinearLayout mLLZiXun;
    private LinearLayout mLLBill;
    private ProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * The custom view now shown in frameLayout in place of the WebView, or null while the WebView
     * is shown; onBackPressed and both MyChromeClient callbacks read it to decide which of the two
     * is in the container.
     */
    private View myView = null;
    private FrameLayout frameLayout = null;
    private WebChromeClient chromeClient = null;
    /**
     * Callback received together with myView; onHideCustomView calls it after putting the WebView
     * back, so the page learns the custom view has closed.
     */
    private WebChromeClient.CustomViewCallback myCallBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, and the window resizes rather than pans
        // when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_account_detail);
        mContext = this;
        App.getInstance().addActivity(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a full-screen custom view; the activity itself only handles back when
        // none is showing.
        if(myView == null)
            super.onBackPressed();
        else
            chromeClient.onHideCustomView();
    }

    private void initView(){
        mLLButtom = (LinearLayout)findViewById(R.id.ll_buttom);
        // The bottom bar and the right title icon are hidden, so the header shows only the back
        // area and the title.
        mLLButtom.setVisibility(View.GONE);
        mIvRight = (ImageView)findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.GONE);
        mLLZiXun = (LinearLayout)findViewById(R.id.ll_zixun);
        mLLBill = (LinearLayout)findViewById(R.id.ll_bill);

        mIvLeft = (ImageView)findViewById(R.id.iv_back);
        mIvLeft.setImageResource(R.drawable.ic_back);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mLLBack.setVisibility(View.VISIBLE);
        mWebView = (WebView) findViewById(R.id.webview);
        mTvMainInfo.setText(mContext.getString(R.string.cost_detail));
        mLLZiXun.setOnClickListener(this);
        mLLBill.setOnClickListener(this);
        mLLBack.setOnClickListener(this);

        // The container in which the WebView and a full-screen custom view take turns; only one of
        // them is attached at a time.
        frameLayout=(FrameLayout)findViewById(R.id.framelayout);
        WebSettings webSettings = mWebView.getSettings();
        //允许加载javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        chromeClient = new MyChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        // LOAD_NO_CACHE, together with the clearCache and clearHistory calls below, makes every
        // visit fetch the page from the network and start with an empty back stack.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        // Adds a fixed suffix to the platform's default user agent instead of replacing it, so the
        // standard fields stay in the string.
        String USER_AGENT_STRING = mWebView.getSettings().getUserAgentString() + " Rong/2.0";
        mWebView.getSettings().setUserAgentString(USER_AGENT_STRING);
        // Zoom support is switched off here, which overrides the built-in zoom controls enabled
        // above, so the page cannot be zoomed.
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With a wide viewport and overview mode, the page is laid out at its own viewport width
        // and then scaled down to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadUrl("http://guide-host.example/guide.html");
        mWebView.setWebViewClient(new MyWebviewCient());
        //清理缓存和所有历史记录
        mWebView.clearCache(true);
        mWebView.clearHistory();
        //网页javascript交互
        mWebView.addJavascriptInterface(new JsInteration(), "control");

    }

    /**
     * Handles a page's request for a full-screen view, such as video, by swapping views inside
     * frameLayout.
     */
    public class MyChromeClient extends WebChromeClient{
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view may be shown at a time, so a second request is refused at once
            // through its own callback.
            if(myView !=null){
                callback.onCustomViewHidden();
                return;
            }
            // The WebView leaves the container while the custom view is shown; onHideCustomView
            // adds it back, so the two never sit in frameLayout together.
            frameLayout.removeView(mWebView);
            frameLayout.addView(view);
            myView = view;
            myCallBack = callback;
        }

        @Override
        public void onHideCustomView() {
            // A call when nothing is shown changes nothing, because myView is null and myCallBack
            // is never touched.
            if(myView ==null){
                return;
            }else {
                frameLayout.removeView(myView);
                myView =null;
                frameLayout.addView(mWebView);
                myCallBack.onCustomViewHidden();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    public class MyWebviewCient extends WebViewClient{
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error replaces the content with the offline page bundled in the app's
            // assets.
            view.loadUrl("file:///android_asset/offNet.html");//加载本地断网页
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is loaded again in this same WebView rather than being passed to another
            // app.
            mWebView.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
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
            // The WebView switches to a hardware layer only after a page has finished loading.
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public class JsInteration {

        @JavascriptInterface
        public void grade(String userId) {
        }
        @JavascriptInterface
        public void carimg(String url,String userId, String token) {
        }

        @JavascriptInterface
        public void judgmentStatus(String data) {
        }

        @JavascriptInterface
        public void guide() {
        }
    }

    @Override
    protected void onDestroy() {
        // Removing every child of the decor view detaches the WebView from the window before
        // destroy is called. Setting the field to null then keeps the null check from destroying
        // it twice.
        ViewGroup viewGroup= (ViewGroup) this.getWindow().getDecorView();
        viewGroup.removeAllViews();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the back area has a case, and it closes the screen.
            case R.id.ll_back:
                finish();
            break;
        }
    }
}
