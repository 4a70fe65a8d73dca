/*
 * Sends the taximeter requests (list, change status, submit final billing data, fetch one
 * taximeter's details), each as a GET through the shared WebManager. Every method builds
 * RequestParams, sends them, and handles the reply in an anonymous AsyncHttpResponseHandler that
 * decodes the body with Gson into a bean and hands it to the single registered ITaximeterListener.
 * Each request reports in the same order: startNetWorkRequest, then either its result callback or
 * netWorkError, then endNetWorkRequest. The listener field is read only when a callback fires, so
 * whoever is registered when a response arrives receives it, and with no listener the reply is
 * dropped.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalrerio.zhaopin.bean.TaximeterCompoment;
import com.dalrerio.zhaopin.bean.TaxitmeterCBean;
import com.dalrerio.zhaopin.impl.ITaximeterListener;

import org.apache.http.Header;

/**
 * Lazily created singleton, so every caller shares one listener slot and one WebManager.
 */
public class WebTaximeterManager {

    private static WebTaximeterManager mInstance;
    private Context mContext;
	private WebManager mWebManager;
    /**
     * Receives every callback from all four requests; replacing it while a request is pending
     * sends that reply to the new listener.
     */
    private ITaximeterListener mITaximeterListener;

    /**
     * Private so instances come only from getInstance; binds to the WebManager singleton obtained
     * with the same Context.
     */
    private WebTaximeterManager(Context mContext) {
        this.mContext = mContext;
        mWebManager = WebManager.getInstance(mContext);
    }

    /**
     * Creates the instance on the first call only; later calls return it unchanged, and their
     * Context argument is not used, so the first caller's Context is the one kept.
     */
    public static WebTaximeterManager getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new WebTaximeterManager(mContext);
        }
        return mInstance;
    }

    public ITaximeterListener getmITaximeterListener() {
        return mITaximeterListener;
    }

    public void setmITaximeterListener(ITaximeterListener mITaximeterListener) {
        this.mITaximeterListener = mITaximeterListener;
    }

    /**
     * 获取计价器列表
     * @param context
     * @param token
     * @param c
     * @param pageSize
     * @param currentPage
     */
    public void orderListTaximeter(Context context,String token, int c, int pageSize,int currentPage) {
        // Paging values are sent as given with no range check; for example pageSize 10 and
        // currentPage 2 go straight into the query.
        RequestParams params = new RequestParams();
        params.put("token",token);
        params.put("c",c);
        params.put("pageSize",pageSize);
        params.put("currentPage",currentPage);
        mWebManager.get("http://app.service.example/order/listTaximeter", params, new AsyncHttpResponseHandler() {

            // Tells the listener the request has begun; every method here passes an empty string.
            @Override
            public void onStart() {
                super.onStart();
                if(mITaximeterListener != null){
                    mITaximeterListener.startNetWorkRequest("");
                }
            }

            @Override
            public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset, then Gson maps the JSON onto
                // TaximeterCompoment; malformed JSON makes fromJson throw JsonSyntaxException
                // before the listener is reached.
                String str = new String(responseBody);
                Gson mgson = new Gson();
                TaximeterCompoment mData = mgson.fromJson(str,TaximeterCompoment.class);
                if(mITaximeterListener != null){
                    mITaximeterListener.IListTaximeterListener(mData);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] bytes, Throwable throwable) {
                // Runs for transport errors and, in this library, for non-2xx status codes; the
                // trace goes to standard output and the listener gets netWorkError with an empty
                // string.
                throwable.printStackTrace(System.out);
                if(mITaximeterListener != null){
                    mITaximeterListener.netWorkError("");
                }
            }

            @Override
            public void onFinish() {
                // The library calls onFinish after onSuccess or onFailure, so endNetWorkRequest is
                // the last callback of each request.
                super.onFinish();
                if(mITaximeterListener != null){
                    mITaximeterListener.endNetWorkRequest("");
                }
            }
        });
    }

    /**
     *更新计价器状态
     * @param context
     * @param token
     * @param id
     * @param newStatus
     */
    public void updateTaximeterStatus(Context context,String token,String id,int newStatus){
        // newStatus is sent as an int query parameter next to the taximeter id, with no validation
        // here.
        RequestParams params = new RequestParams();
        params.put("token",token);
        params.put("id",id);
        params.put("newStatus",newStatus);
        mWebManager.get("http://app.service.example/order/updateTaximeterStatus", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if(mITaximeterListener != null){
                    mITaximeterListener.startNetWorkRequest("");
                }
            }

            @Override
            public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Gson mgson = new Gson();
                // Status update, settlement and detail fetch all decode into TaxitmeterCBean but
                // report through different listener methods, which is how the listener tells the
                // replies apart.
                TaxitmeterCBean mData = mgson.fromJson(str, TaxitmeterCBean.class);
                if(mITaximeterListener != null){
                    mITaximeterListener.IUpdateTaximeterStatus(mData);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] bytes, Throwable throwable) {
                throwable.printStackTrace(System.out);
                if(mITaximeterListener != null){
                    // Unlike the other requests, the failure carries the requested status as text,
                    // e.g. newStatus 2 arrives as "2", so the listener learns which change did not
                    // go through.
                    mITaximeterListener.netWorkError(newStatus+"");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(mITaximeterListener != null){
                    mITaximeterListener.endNetWorkRequest("");
                }
            }
        });
    }

    /**
     * 计价器计费完成,条用结算接口
     * @param context
     * @param token
     * @param id
     * @param taximeterInfos 计费信息
     */
    public void updateTaximeterC(Context context, String token, String id, final String taximeterInfos){
        // taximeterInfos is sent as one ready-made string; its format comes from the caller and is
        // passed on untouched.
        RequestParams params = new RequestParams();
        params.put("token",token);
        params.put("id",id);
        params.put("taximeterInfos",taximeterInfos);
        mWebManager.get("http://app.service.example/order/updateTaximeter", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if(mITaximeterListener != null){
                    mITaximeterListener.startNetWorkRequest("");
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Gson mgson = new Gson();
                TaxitmeterCBean mData = mgson.fromJson(str, TaxitmeterCBean.class);
                if(mITaximeterListener != null){
                    // Settlement replies go to IUpdateTaximeter, separate from
                    // IUpdateTaximeterStatus even though the bean type is the same.
                    mITaximeterListener.IUpdateTaximeter(mData);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] bytes, Throwable throwable) {
                throwable.printStackTrace(System.out);
                if(mITaximeterListener != null){
                    // taximeterInfos is final in the signature because this handler captures it;
                    // the listener gets back exactly the billing data whose submission failed.
                    mITaximeterListener.netWorkError(taximeterInfos);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(mITaximeterListener != null){
                    mITaximeterListener.endNetWorkRequest("");
                }
            }
        });
    }

    /**
     * 获取计价器详细信息
     * @param context
     * @param token
     * @param id
     */
    public void getTaximeter(Context context,String token,String id){
        // Only token and id are sent; the single taximeter's reply uses the same bean as the
        // update calls.
        RequestParams params = new RequestParams();
        params.put("token",token);
        params.put("id",id);
        mWebManager.get("http://app.service.example/order/getTaximeter", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if(mITaximeterListener != null){
                    mITaximeterListener.startNetWorkRequest("");
                }
            }

            @Override
            public void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Gson mgson = new Gson();
                TaxitmeterCBean mData = mgson.fromJson(str, TaxitmeterCBean.class);
                if(mITaximeterListener != null){
                    mITaximeterListener.IGetTaximeter(mData);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,byte[] bytes, Throwable throwable) {
                throwable.printStackTrace(System.out);
                if(mITaximeterListener != null){
                    mITaximeterListener.netWorkError("");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(mITaximeterListener != null){
                    mITaximeterListener.endNetWorkRequest("");
                }
            }
        });
    }
}
