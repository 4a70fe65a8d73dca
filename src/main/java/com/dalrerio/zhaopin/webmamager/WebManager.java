/*
 * Wraps one AsyncHttpClient shared by all the Web*Manager classes and defines StatusHandler, the
 * base of their response handlers. A subclass names its listener and parses the body in onResult.
 * StatusHandler sends that listener startNetWorkRequest, then onResult or netWorkError, then
 * endNetWorkRequest, each carrying the handler's tag.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;

/**
 * 网络请求的共用客户端；设置了 http.proxyHost / http.proxyPort 时经该代理访问
 */
public class WebManager {

	private static WebManager mInstance;
	private AsyncHttpClient mAsyncHttpClient;

	private WebManager(Context context) {
		mAsyncHttpClient = new AsyncHttpClient();
		// 20000 ms, a client-wide timeout for every request.
		mAsyncHttpClient.setTimeout(20 * 1000);
		String proxyHost = System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");
		// The proxy applies only when both properties are set; the port must parse as a decimal
		// integer.
		if (proxyHost != null && proxyPort != null) {
			mAsyncHttpClient.setProxy(proxyHost, Integer.parseInt(proxyPort));
		}
	}

	public static WebManager getInstance(Context context) {
		// Not synchronized; the context argument is not stored anywhere.
		if (mInstance == null) {
			mInstance = new WebManager(context);
		}
		return mInstance;
	}

	public void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		mAsyncHttpClient.get(url, params, responseHandler);
	}

	public void get(String url, ResponseHandlerInterface responseHandler) {
		mAsyncHttpClient.get(url, responseHandler);
	}

	public void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		mAsyncHttpClient.post(url, params, responseHandler);
	}

	/**
	 * 把请求的开始、结束和失败告诉监听者，成功时交给 onResult
	 */
	abstract static class StatusHandler<L extends IListenerNetWorkStatus> extends AsyncHttpResponseHandler {

		private String mTag;

		StatusHandler(String tag) {
			mTag = tag;
		}

		abstract L listener();

		abstract void onResult(L listener, String json);

		@Override
		public void onStart() {
			super.onStart();
			// listener() is called afresh each time, so a listener set or cleared mid-request
			// affects the remaining callbacks.
			if (listener() != null) {
				listener().startNetWorkRequest(mTag);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			if (listener() != null) {
				// The body is decoded with the platform default charset. With no listener the
				// reply is neither parsed nor acted on, and that includes any local writes done
				// inside onResult.
				onResult(listener(), new String(responseBody));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			// The stack trace is printed to System.out whether or not a listener exists.
			throwable.printStackTrace(System.out);
			if (listener() != null) {
				listener().netWorkError(mTag);
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (listener() != null) {
				listener().endNetWorkRequest(mTag);
			}
		}
	}
}
