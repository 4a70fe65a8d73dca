/*
 * Fetches the tourist cities under a parent pid through the shared WebManager and passes the
 * Gson-decoded TouristCity to the registered ITouristList. It is a lazily created singleton that
 * keeps the first Context given, and the listener field is read only when each callback fires.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalrerio.zhaopin.bean.TouristCity;
import com.dalrerio.zhaopin.impl.ITouristList;

import org.apache.http.Header;

public class WebTouriscityManager {

    private static WebTouriscityManager mInstance;
    private Context mContext;
	private WebManager mWebManager;
	/**
	 * Receives the decoded list, network errors and the end-of-request signal; when null, all
	 * three are skipped.
	 */
	private ITouristList mITouristList;

    private WebTouriscityManager(Context mContext) {
        this.mContext = mContext;
        mWebManager = WebManager.getInstance(mContext);
    }

    /**
     * Creates the instance on the first call; later Context arguments are ignored.
     */
    public static WebTouriscityManager getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new WebTouriscityManager(mContext);
        }
        return mInstance;
    }

    public ITouristList getmITouristList() {
        return mITouristList;
    }

    public void setmITouristList(ITouristList mITouristList) {
        this.mITouristList = mITouristList;
    }

    /**
     * 获取旅游城市列表
     * @param context
     * @param token
     * @param pid 旅游城市pid
     */
    public void touriscityList(Context context, String token, int pid) {
        RequestParams params = new RequestParams();
        params.put("token",token);
        params.put("pid",pid);
        mWebManager.get("http://app.service.example/touriscity/list", params, new AsyncHttpResponseHandler() {

            // No start notification is sent here, unlike the taximeter requests, so the listener
            // hears only touristList or netWorkError, then endNetWorkRequest.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Gson mgson = new Gson();
                // Gson maps the whole JSON body onto TouristCity; a body that is not valid JSON
                // throws before the listener is called.
                TouristCity mTouristCity = mgson.fromJson(str, TouristCity.class);
                if(mITouristList != null){
                    mITouristList.touristList(mTouristCity);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] bytes, Throwable throwable) {
                throwable.printStackTrace(System.out);
                if(mITouristList != null){
                    mITouristList.netWorkError("");
                }
            }

            @Override
            public void onFinish() {
                // Called after success or failure, so endNetWorkRequest is always the last thing
                // the listener hears.
                super.onFinish();
                if(mITouristList != null){
                    mITouristList.endNetWorkRequest("");
                }
            }
        });
    }
}
