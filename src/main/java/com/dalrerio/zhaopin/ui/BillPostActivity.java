/*
 * Hosts the order form web page in a WebView and links it to native date pickers, order submission
 * and the app's chat. Page script calls the JsInteration methods under the name "control". Calls
 * that touch views become mHandler messages 0, 1 and 2 on the main thread. Chosen dates are
 * checked and sent back by running javascript: URLs. Once an order-form page finishes loading, it
 * is given the API base, the trip user's id and the session token. The OK button submits through
 * the page and masks the form until orderError lifts the mask or orderComplate sends the order to
 * the trip user as a chat message.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.TakeJs;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.im.chart.MessageExtra;
import com.dalrerio.zhaopin.utils.DateUtils;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;
import com.dalrerio.zhaopin.widget.wheelview.TimePickerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.Date;

public class BillPostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loaded first, and also the reference origin that isOrderFormOrigin matches finished pages
     * against.
     */
    private static final String ORDER_FORM_URL = "https://h5.service.example/referOrderForm.html";

    private Context mContext;

    private WebView mWebView;

    private ProgressBar mProgressBar;

    private TextView mTvMainInfo;

    private LinearLayout mLLBack;

    private ImageView mIvRight;

    private TimePickerView mStartTimePickView;

    private TimePickerView mEndTimePickView;

    /**
     * The full-screen view the page asked to show in place of the WebView, or null when none is
     * showing. onBackPressed and both custom-view callbacks branch on it.
     */
    private View myView = null;

    private FrameLayout frameLayout = null;

    private WebChromeClient chromeClient = null;

    /**
     * Kept with myView and told once that view has been removed and the WebView put back.
     */
    private WebChromeClient.CustomViewCallback myCallBack = null;

    /**
     * Set by the start picker even when the date is then rejected as not in the future, so the end
     * picker's check sees it anyway.
     */
    private Date mDateStartTime;

    private Date mDateEndTime;

    private LinearLayout mLLMask;

    private LinearLayout mLLOk;

    /**
     * Must arrive as the "bean" extra. onPageFinished and orderComplate read its user id with no
     * null check.
     */
    private TripListBean.TripList mTripList;

    private void getIntentData(){
        mTripList = (TripListBean.TripList) getIntent().getSerializableExtra("bean");
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizing makes the keyboard shrink the window so the form stays reachable. The keyboard
        // starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_bill_post);
        mContext = this;
        App.getInstance().addActivity(this);
        // Read before initView starts the page load, because onPageFinished reads mTripList.
        getIntentData();
        initView();
        getStartTimeView();
        getEndTimeView();
    }

    @Override
    public void onBackPressed() {
        // While a full-screen view is up, Back closes it and returns to the form instead of
        // leaving the activity.
        if (myView == null) {
            super.onBackPressed();
        } else {
            chromeClient.onHideCustomView();
        }
    }

    private void initView(){
        //H5提交时的遮罩
        mLLMask = (LinearLayout) findViewById(R.id.ll_mask);
        //点击ok
        mLLOk = (LinearLayout) findViewById(R.id.ll_ok);
        mLLOk.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progress);
        mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mLLBack.setVisibility(View.VISIBLE);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.webview);
        mTvMainInfo.setText(mContext.getString(R.string.commit_bill));
        mLLBack.setOnClickListener(this);
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        WebSettings webSettings = mWebView.getSettings();
        //允许js
        webSettings.setJavaScriptEnabled(true);
        //允许操作DOM库
        webSettings.setDomStorageEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        //视频播放,一个自定义的客户端
        chromeClient = new MyChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        String USER_AGENT_STRING = mWebView.getSettings().getUserAgentString() +" Rong/" + "2.0";
        mWebView.getSettings().setUserAgentString(USER_AGENT_STRING);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadUrl(ORDER_FORM_URL);
        mWebView.setWebViewClient(new MyWebviewCient());
        // JavascriptInterface methods run on a WebView background thread, not the UI thread. So
        // the bridge methods that show pickers or change views post to mHandler instead of doing
        // it directly.
        mWebView.addJavascriptInterface(new JsInteration(),"control");
    }

    private static boolean isOrderFormOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri expected = Uri.parse(ORDER_FORM_URL);
        return expected.getScheme().equalsIgnoreCase(page.getScheme())
                && expected.getHost().equalsIgnoreCase(page.getHost())
                && expected.getPort() == page.getPort();
    }

    private void carPriceJS(String basePath , String userId,String token){
        String js = "javascript:carPrice(\""+basePath+"\",\""+userId+"\",\""+token+"\")";
        mWebView.loadUrl(js);
    }

    //提交订单
    private void referOrderFormJS(){
        // The result comes back through the bridge: orderError on failure, orderComplate on
        // success.
        String js = "javascript:referOrderForm()";
        mWebView.loadUrl(js);
    }

    @Override
    protected void onDestroy() {
        // Clears the window's views first, so the WebView is detached from the hierarchy before
        // destroy() runs on it.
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

    //服务开始时间
    private void getStartTimeView() {
        mStartTimePickView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        mStartTimePickView.setTime(new Date());
        // Cyclic wheels wrap around at their ends. The picker opens on today's date.
        mStartTimePickView.setCyclic(true);
        //点击外部和取消消失
        mStartTimePickView.setCancelable(true);
        mStartTimePickView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                mDateStartTime = date;
                Date currentTime = new Date(System.currentTimeMillis());
                // A date that computeDateDiff puts at or before now (truncated to an int of zero
                // or less) gets the current_time toast, and the page is not told.
                long day = (long) DateUtils.computeDateDiff(date, currentTime);
                int timeInt = (int) day;
                if(timeInt <= 0){
                    WindowsToast.makeText(mContext, mContext.getString(R.string.current_time)).show();
                }
                else{
                    startTimeCallBackJS(DateUtils.dateToLong(date), DateUtils.formateTime(date));
                }
            }
        });
    }

    /**
     * Checks run in order and only the first failure shows its toast. The result is true only when
     * both dates are set and computeDateDiff(end, start) is positive. The same date for both is
     * rejected.
     */
    private boolean isValideTime(Date start,Date end){
        boolean isTime = true;
        if(start == null){
            WindowsToast.makeText(mContext, mContext.getString(R.string.start_time_null)).show();
            isTime = false;
        }else if(end == null){
            WindowsToast.makeText(mContext, mContext.getString(R.string.end_time_null)).show();
            isTime = false;
        }else if(DateUtils.computeDateDiff(end,start) <= 0){
            WindowsToast.makeText(mContext, mContext.getString(R.string.time_diff)).show();
            isTime = false;
        }
        return isTime;
    }

    private void getEndTimeView() {
        mEndTimePickView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        mEndTimePickView.setTime(new Date());
        mEndTimePickView.setCyclic(true);
        //点击外部和取消消失
        mEndTimePickView.setCancelable(true);
        mEndTimePickView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Assigned before any check, so mDateEndTime can hold a rejected date.
                mDateEndTime = date;

                Date currentTime = new Date(System.currentTimeMillis());
                long day = (long) DateUtils.computeDateDiff(date, currentTime);
                int timeInt = (int) day;

                if(timeInt <= 0){
                    WindowsToast.makeText(mContext, mContext.getString(R.string.current_time)).show();
                }else{
                    // A valid end date also needs an accepted start. If no start was picked, the
                    // start_time_null toast shows instead.
                    if(isValideTime(mDateStartTime,date)){
                        // The third argument is the span from start to end, computed by
                        // computeDateDiff and cast to int.
                        endTimeCallBackJS(DateUtils.dateToLong(date),DateUtils.formateTime(date)
                                , (int)DateUtils.computeDateDiff(mDateEndTime,mDateStartTime));
                    }
                }
            }
        });
    }

    private void startTimeCallBackJS(long time ,String time2){
        // The time goes as a bare number and the formatted text in quotes, giving
        // startTimeCallBack(<millis>,"<formatted>").
        String js = "javascript:startTimeCallBack("+time+",\""+time2+"\")";
        mWebView.loadUrl(js);
    }

    private void endTimeCallBackJS(long time ,String time2,int totaltime){
        // Unlike time, totaltime is quoted, so the page receives the span as a string.
        String js = "javascript:endTimeCallBack("+time+",\""+time2+"\",\""+totaltime+"\")";
        mWebView.loadUrl(js);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_ok:
                referOrderFormJS();
                // The mask and the disabled button keep a second tap from submitting again. Only
                // handler message 2, sent by orderError, restores them.
                mLLMask.setVisibility(View.VISIBLE);
                mLLOk.setEnabled(false);
                mLLOk.setClickable(false);
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Every public method here is reachable from page script through the "control" name.
     */
    public class JsInteration {

        @JavascriptInterface
        public void startTime(){
            // The picker is a view, so it is shown through the handler on the main thread.
            mHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void guide(){
            Intent intent = new Intent(mContext, CostDetailActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void startEndTime(){
            mHandler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void referOrderForm(){
        }

        @JavascriptInterface
        public void orderError(int type){
            // The error type is ignored. Every error just lifts the mask and re-enables OK.
            mHandler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void gpsDescription() {
            Intent intent = new Intent(mContext, BrowserActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void gpsLuxuryDescription() {
            Intent intent = new Intent(mContext,BrowserActivity.class);
            // Marks the luxury variant; gpsDescription opens the same screen with no extra.
            intent.putExtra("type" , 1);
            startActivity(intent);
        }

        @JavascriptInterface
        public void orderComplate(String obj){
            Gson gson = new Gson();
            TakeJs takeJs = gson.fromJson(obj,TakeJs.class);

            String str = "新订单 : "+takeJs.getId()+"\n";
            // Service types 1 to 7 each add one localized line. Any other value adds none.
            switch (takeJs.getServType()){
                case 1:
                    str += mContext.getString(R.string.txxs_service)+"\n";
                    break;
                case 2:
                    str += mContext.getString(R.string.jieji_service)+"\n";
                    break;
                case 3:
                    str += mContext.getString(R.string.xiangdao_service)+"\n";
                    break;
                case 4:
                    str += mContext.getString(R.string.dcxd_service)+"\n";
                    break;
                case 5:
                    str += mContext.getString(R.string.bzjjjj_hint)+"\n";
                    break;
                case 6:
                    str += mContext.getString(R.string.hhjjjj_hint)+"\n";
                    break;
                case 7:
                    str += mContext.getString(R.string.lyxl_service)+"\n";
                    break;
                default:
                    break;
            }
            str +=takeJs.getBeginTimeString()+"~"+takeJs.getEndTimeString() +"\n";
            str +="人数："+takeJs.getPeopleNumber()+"\n";
            // The price is divided by 100 before the 元 label is added.
            str +="定金："+takeJs.getPrice()/100 +"元";

            TextMessage myTextMessage = new TextMessage(str);

            // The JSON extra carries the order id with type "ORDER", so the message can be
            // recognized as an order and linked to it.
            MessageExtra extra = new MessageExtra();
            extra.setData(takeJs.getId());
            extra.setType("ORDER");
            myTextMessage.setExtra(gson.toJson(extra));

            // The recipient is the trip user's numeric id as a string, the same id given to the
            // page in carPriceJS.
            RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE
                    , String.valueOf(mTripList.getUserinfo().getUserId())
                    , myTextMessage, null, null, new RongIMClient.SendMessageCallback() {

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            // Failures are only logged. The activity stays open with the mask
                            // still showing and OK disabled.
                            Log.e("sendMessage", "--SendMessageCallback -errorCode----" + errorCode);
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            Log.e("sendMessage", "---onSuccess----");
                        }
                    }, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {

                        @Override
                        public void onError(RongIMClient.ErrorCode arg0) {
                            Log.e("sendMessage", "---ResultCallback onError----" + arg0);
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            Log.e("sendMessage", "--ResultCallback -onSuccess----" + message);

                            // Only when the message result succeeds does the app open the chat
                            // with that user and close this screen.
                            RongIM.getInstance().startPrivateChat(mContext,String.valueOf(mTripList.getUserinfo().getUserId())
                                    , mTripList.getAccount().getNickname());
                            finish();
                        }
                    });
        }
    }

    /**
     * Built during activity construction, so it handles messages on the main thread. Codes are 0
     * for the start picker, 1 for the end picker and 2 to undo the submit mask. Other codes do
     * nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                mStartTimePickView.show();
            }
            else if(msg.what == 1){
                mEndTimePickView.show();
            }
            else if(msg.what == 2){
                mLLMask.setVisibility(View.GONE);
                mLLOk.setEnabled(true);
                mLLOk.setClickable(true);
            }
        }
    };

    public class MyChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hidden at 100 and shown again as soon as a later load reports less, so each load
            // shows its own progress.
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
                // A second request while one view is up is dismissed at once, which keeps only one
                // swapped view to restore.
                callback.onCustomViewHidden();
            } else {
                // Swaps the WebView out of the container for the page's full-screen view.
                // onHideCustomView reverses the swap.
                frameLayout.removeView(mWebView);
                frameLayout.addView(view);
                myView = view;
                myCallBack = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            if (myView != null) {
                frameLayout.removeView(myView);
                myView = null;
                frameLayout.addView(mWebView);
                // The callback is told only after the WebView is back in the layout.
                myCallBack.onCustomViewHidden();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    public class MyWebviewCient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Any load error replaces the page with the bundled offline page. That page fails
            // isOrderFormOrigin, so carPrice is not pushed to it.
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
            // Shown for each page start and hidden in onPageFinished. MyChromeClient also adjusts
            // it as progress comes in.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // The page receives the API base, the trip user's id and the session token only when
            // the finished page is on the order form's scheme, host and port.
            if (isOrderFormOrigin(url)) {
                carPriceJS("https://api.service.example",String.valueOf(mTripList.getUserinfo().getUserId()),mUser.getDalrerioToken());
            }
        }
    }
}
