/*
 * Loads one page of blog entries and passes the parsed FoundComponment to the IFoundListener set
 * on the single shared instance. Only success reaches the listener; a failure only prints its
 * stack trace. The start and finish hooks add nothing beyond the library defaults.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalrerio.zhaopin.bean.FoundComponment;
import com.dalrerio.zhaopin.impl.IFoundListener;

import org.apache.http.Header;

/**
 * @{TODO描述 发现界面的功能的管理类
 * 
 * @function 后台请求返回的数据信息
 */
public class WebFoundMananger {
	private static WebFoundMananger mInstance;
	private WebManager mWebManager;
	private Context mContext;
	private IFoundListener mIFoundListener;

	public IFoundListener getmIFoundListener() {
		return mIFoundListener;
	}

	public void setmIFoundListener(IFoundListener mIFoundListener) {
		this.mIFoundListener = mIFoundListener;
	}

	private WebFoundMananger(Context context) {
		this.mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	public static WebFoundMananger getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WebFoundMananger(context);
		}
		return mInstance;
	}

	/**
	 * 
	 * @TODO后台返回数据(首先进入界面通过此接口获取后台数据)
	 * @param context
	 * @param pageSize
	 * @param currentPage
	 */
	public void blogFounList(Context context, int pageSize, int currentPage) {
		RequestParams params = new RequestParams();
		// pageSize and currentPage are passed through unchecked, so zero or negative values reach
		// the server as given.
		params.put("pageSize", pageSize);
		params.put("currentPage", currentPage);
		mWebManager.get("http://app.jobapp.example/blog/list", params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				Gson gson = new Gson();
				FoundComponment foundComponment = gson.fromJson(info, FoundComponment.class);
				// The listener is read when the reply arrives, so one set after the call was made
				// still receives this result.
				if (mIFoundListener != null) {
					mIFoundListener.foundBlogList(foundComponment);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
}
