/*
 * Shows a service provider's detail page in a WebView and lets the viewer chat with that provider,
 * book them, or share the page. The trip passed in the launching intent supplies the provider's
 * user id. Once the service page finishes loading, that id and the viewer's token are pushed into
 * the page through its carimg script function. The page calls back through the "control" bridge,
 * notably sending the share data that the share button needs. A chrome client swaps the WebView
 * for full-screen custom views, back presses close such a view first, and a broadcast receiver
 * closes the share popup.
 */
package com.dalrerio.zhaopin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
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

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.DataNode;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.sharemanager.QQShareManager;
import com.dalrerio.zhaopin.sharemanager.WeiXinManger;
import com.dalrerio.zhaopin.utils.Constant;
import com.dalrerio.zhaopin.widget.wanjiaview.PopWindowShare;

import io.rong.imkit.RongIM;

import java.io.File;

/**
 * 账号详情界面
 */
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private LinearLayout mLLButtom;
    private ProgressBar mProgressBar;
    private ImageView mIvLeft, mIvRight, mIvShare;
    private TextView mTvMainInfo;
    private LinearLayout mLLZiXun, mLLBill, mLLBack;
    private Context mContext;
    private TripListBean.TripList mTripList;
    private DataNode mDataNode;
    private PopWindowShare mPopWindowShare;
    /**
     * Holds the bitmap handed to the WeChat share; each image load replaces it and recycles the
     * previous one, and onDestroy recycles it again.
     */
    private Bitmap mBitmap;//分享使用
    /**
     * Registered in onCreate for Constant.ACTION_FINISH_ACTIVITY and unregistered in onDestroy; on
     * that broadcast it only dismisses the share popup, if one was ever created, and leaves the
     * activity open.
     */
    private final BroadcastReceiver mShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPopWindowShare != null)
                mPopWindowShare.dismiss();
        }
    };
    /**
     * Non-null exactly while a full-screen custom view from the page replaces the WebView inside
     * frameLayout; onBackPressed uses it to decide whether back closes that view or the screen.
     */
    private View myView = null;
    private FrameLayout frameLayout = null;
    private WebChromeClient chromeClient = null;
    /**
     * Kept from onShowCustomView so that onHideCustomView can tell the WebView its custom view is
     * gone.
     */
    private WebChromeClient.CustomViewCallback myCallBack = null;


    /**
     * Reads the trip from the "bean" extra; initView, the page-finished hook and the click
     * handlers all dereference it and its user info, so the extra must be present.
     */
    private void getIntentData() {
        mTripList = (TripListBean.TripList) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_account_detail);
        mContext = this;
        getIntentData();
        App.getInstance().addActivity(this); //保存Activty到列表中
        initView();
        // onDestroy unregisters this receiver unconditionally, so the registration must stay in
        // onCreate and happen exactly once per instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_FINISH_ACTIVITY);
        registerReceiver(mShareReceiver, intentFilter);
    }

    @Override
    public void onBackPressed() {
        // While a custom view is showing, back hides it through the chrome client, which puts the
        // WebView back, instead of leaving the activity.
        if (myView == null) {
            super.onBackPressed();
        } else {
            chromeClient.onHideCustomView();
        }
    }

    private void initView() {
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mLLButtom = (LinearLayout) findViewById(R.id.ll_buttom);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setOnClickListener(this);
        mIvRight.setImageResource(R.drawable.ic_share);

        mLLZiXun = (LinearLayout) findViewById(R.id.ll_zixun);
        mLLBill = (LinearLayout) findViewById(R.id.ll_bill);

        mIvLeft = (ImageView) findViewById(R.id.iv_back);
        mIvLeft.setImageResource(R.drawable.ic_back);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mLLBack.setVisibility(View.VISIBLE);

        mWebView = (WebView) findViewById(R.id.webview);
        mTvMainInfo.setText(mContext.getString(R.string.sercice_detail));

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
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        String USER_AGENT_STRING = new StringBuilder(String.valueOf(mWebView.getSettings().getUserAgentString())).append(" Rong/2.0").toString(); // RCloud UA
        mWebView.getSettings().setUserAgentString(USER_AGENT_STRING);

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadUrl("http://service.example/serviceInfo.html");
        mWebView.setWebViewClient(new MyWebviewCient());
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // Exposes JsInteration to the page's scripts as the object named control; its methods are
        // the page's only way to hand data and navigation requests back to the activity.
        mWebView.addJavascriptInterface(new JsInteration(), "control");
        // The bottom bar with chat and booking is hidden when the viewer is the provider shown,
        // that is, when the logged-in id equals the trip's user id.
        if (mUser.getId() == mTripList.getUserinfo().getUserId()) {
            mLLButtom.setVisibility(View.GONE);
        } else
            mLLButtom.setVisibility(View.VISIBLE);

    }

    private void carimgJS(String url, String userId, String token) {
        String call = "javascript:carimg(\"" + url + "\",\"" + userId + "\",\"" + token + "\")";
        mWebView.loadUrl(call);
    }

    public class MyWebviewCient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.loadUrl("file:///android_asset/offNet.html");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (isServicePage(url)) {
                carimgJS("http://app.example", String.valueOf(mTripList.getUserinfo().getUserId()), mUser.getDalrerioToken());
            }
        }
    }

    private boolean isServicePage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri service = Uri.parse("http://service.example/serviceInfo.html");
        return service.getScheme().equalsIgnoreCase(String.valueOf(page.getScheme()))
                && service.getHost().equalsIgnoreCase(String.valueOf(page.getHost()))
                && service.getPort() == page.getPort();
    }

    @Override
    protected void onDestroy() {
        // Clears the window's view tree first so the WebView is detached before destroy() is
        // called on it.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        viewGroup.removeAllViews();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        unregisterReceiver(mShareReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class MyChromeClient extends WebChromeClient {


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second custom-view request while one is shown is refused at once by reporting it
            // hidden, and the current view stays in place.
            if (myView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The WebView and the custom view take turns as frameLayout's child; onHideCustomView
            // reverses this swap.
            frameLayout.removeView(mWebView);
            frameLayout.addView(view);
            myView = view;
            myCallBack = callback;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar becomes INVISIBLE. Below 100 it is re-shown only if it is INVISIBLE,
            // so after onPageFinished sets it GONE it stays hidden until onPageStarted shows it
            // again.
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
        public void onHideCustomView() {
            // Acts only while a custom view is showing, so a repeated hide call does nothing.
            if (myView != null) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_zixun:
                RongIM.getInstance().startPrivateChat(mContext,
                        String.valueOf(mTripList.getUserinfo().getUserId()), mTripList.getAccount().getNickname());
                break;
            case R.id.ll_bill:
                Intent intent = new Intent(mContext, BillPostActivity.class);
                intent.putExtra("bean", mTripList);
                startActivity(intent);
                break;
            case R.id.iv_right:
                // Sharing works only after the page has sent its data through dataNode; before
                // that, taps on the share icon do nothing.
                if (mDataNode != null) {
                    mPopWindowShare = new PopWindowShare(this, new PopWindowShare.IAppShare() {
                        @Override
                        public void onClickAppShare(final int position) {
                            String carType = "";
                            if (mDataNode.isCarType5())
                                carType = "五座车/";
                            if (mDataNode.isCarType7())
                                carType += "七座车";
                            // The car-type label is cut at its last slash. With only the five-seat
                            // flag set, "五座车/" becomes "五座车"; with only the seven-seat flag there
                            // is no slash and "七座车" stays as it is.
                            if (carType.lastIndexOf("/") != -1)
                                carType = carType.substring(0, carType.lastIndexOf("/"));
                            // The description has three CRLF-separated lines: the city followed by
                            // the airport word, then the car type with the pickup and guide
                            // labels, then the price with the per-trip unit.
                            final String shareDescription = new StringBuilder(String.valueOf(mDataNode.getCity())).append("机场").append("\r\n")
                                    .append(carType).append(",机场接机 ,").append("包车向导").append("\r\n")
                                    .append(mDataNode.getPrice()).append("元/次").toString();
                            // The car image is loaded into mIvShare, and the share itself starts
                            // only from the load-complete callback; a failed load just stores the
                            // launcher icon in mBitmap and sends nothing.
                            ImageLoader.getInstance().displayImage("http://images.example/" + mDataNode.getCarImg(), mIvShare, mOptionsStyle, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    if (mBitmap != null) {
                                        mBitmap.recycle();
                                        mBitmap = null;
                                    }
                                    mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    if (mBitmap != null) {
                                        mBitmap.recycle();
                                        mBitmap = null;
                                    }
                                    mBitmap = loadedImage;
                                    App.mType = 0;
                                    // The position chooses the target: 0 and 1 both go to WeChat,
                                    // differing only in the final argument (0 or 1). Position 2
                                    // goes to QQ with the image URL instead of the bitmap, and any
                                    // other position shares nothing.
                                    switch (position) {
                                        case 0:
                                            WeiXinManger.wechatShare(mContext, mWxApi, "http://service.example/serviceInfo.html" + "?userId=" + mTripList.getUserinfo().getUserId(),
                                                    mContext.getCacheDir() + File.separator + mUser.getHeader() + ".png", shareDescription, mBitmap, mDataNode.getShareTitle(), 0);
                                            break;
                                        case 1:
                                            WeiXinManger.wechatShare(mContext, mWxApi, "http://service.example/serviceInfo.html" + "?userId=" + mTripList.getUserinfo().getUserId(),
                                                    mContext.getCacheDir() + File.separator + mUser.getHeader() + ".png", shareDescription, mBitmap, mDataNode.getShareTitle(), 1);
                                            break;
                                        case 2:
                                            QQShareManager.startQQShareActivity(mContext, "http://service.example/serviceInfo.html" + "?userId=" + mTripList.getUserinfo().getUserId(),
                                                    "http://images.example/" + mDataNode.getCarImg(), shareDescription, mDataNode.getShareTitle(), 0);
                                            break;
                                    }
                                }
                            });
                        }
                    });
                    // The popup is anchored to rl_frame at the bottom, centred horizontally.
                    mPopWindowShare.showAtLocation((View) findViewById(R.id.rl_frame), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }

    /**
     * These methods run when the page calls them on the control object. WebView invokes them on a
     * background thread, not the UI thread, so mDataNode is written from that thread and read
     * later by the share click.
     */
    public class JsInteration {
        @JavascriptInterface
        public void carimg(String url, String userId, String token) {

        }

        @JavascriptInterface
        public void guide() {
            Intent intent = new Intent(mContext, CostDetailActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void grade(String userId) {
            Intent intent = new Intent(mContext, CommentListActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
        }

        /**
         * Replaces the share data with the page's JSON parsed as DataNode; each call overwrites
         * the previous value.
         */
        @JavascriptInterface
        public void dataNode(String data) {
            Gson gson = new Gson();
            mDataNode = gson.fromJson(data, DataNode.class);
        }

        @JavascriptInterface
        public void gpsDescription() {
            Intent intent = new Intent(mContext, BrowserActivity.class);
            startActivity(intent);
        }

        /**
         * Opens the same browser screen as gpsDescription, told apart only by the extra "type" set
         * to 1.
         */
        @JavascriptInterface
        public void gpsLuxuryDescription() {
            Intent intent = new Intent(mContext, BrowserActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }
}
