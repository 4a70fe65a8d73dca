/*
 * Sends the trip requests through the shared WebManager and parses each JSON reply with Gson into
 * its own bean: random trips, a keyed page of trips, publishing a trip, home status, posting a
 * comment and listing comments. Every reply goes to the one IWebTripService set on the single
 * instance, read when the callback runs and skipped while null. tripRand, tripList, tripPublish
 * and tripListComment report startNetWorkRequest, then the result or netWorkError, then
 * endNetWorkRequest. tripHome and tripComment report only success and just print failures. Because
 * every method shares one listener, replies from overlapping calls arrive in the order the
 * responses come back.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.TripCommentBean;
import com.dalrerio.zhaopin.bean.TripHome;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.TripPublicBean;
import com.dalrerio.zhaopin.impl.IWebTripService;

import org.apache.http.Header;

/**
 * @{TODO描述 访问后台的网络操作
 */
public class WebServiceManager {
	// 当前管理类的引用
	private static WebServiceManager mInstance;
	// 上下文对象的引用
	private Context mContext;
	//管理后台的引用对象
	private WebManager mWebManager;
	// Tripservice 的引用继承类为接口
	private IWebTripService mIWebTripService;

	public IWebTripService getmIWebTripService() {
		return mIWebTripService;
	}

	public void setmIWebTripService(IWebTripService mIWebTripService) {
		this.mIWebTripService = mIWebTripService;
	}

	private WebServiceManager(Context context) {
		mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	/**
	 * Only the first Context is kept; later arguments are ignored.
	 */
	public static WebServiceManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WebServiceManager(context);
		}
		return mInstance;
	}

	/**
	 * 
	 * @TODO 随机获取行程数据，不分页
	 * @param token
	 *            用户key
	 */
	public void tripRand(String token) {
		RequestParams params = new RequestParams();
		// Only the token is sent, with no paging parameters, so the whole reply comes back in one
		// TripListBean.
		params.put("token", token);
		mWebManager.get("http://app.jobapp.example/trip/rand", params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (mIWebTripService != null)
					mIWebTripService.startNetWorkRequest("");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				Gson gson = new Gson();
				TripListBean tripListBean = gson.fromJson(info, TripListBean.class);
				// tripRand and tripList both parse into TripListBean but call different listener
				// methods, which is the only way the listener can tell the two replies apart.
				if (mIWebTripService != null)
					mIWebTripService.tripRand(tripListBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
				if (mIWebTripService != null)
					mIWebTripService.netWorkError("");
			}

			@Override
			public void onFinish() {
				// The library runs onFinish after either onSuccess or onFailure, so
				// endNetWorkRequest is the last notice for this request and follows any
				// netWorkError.
				super.onFinish();
				if (mIWebTripService != null)
					mIWebTripService.endNetWorkRequest("");
			}
		});
	}

	/**
	 * 
	 * @TODO 返回车辆的数据信息
	 * @param key
	 *            关键字
	 * @param pageSize
	 *            每页条数
	 * @param currentPage
	 *            当前页码数
	 * @param token
	 *            用户key
	 */
	public void tripList(String key, int pageSize, int currentPage, String token) {
		RequestParams params = new RequestParams();
		// key and token are sent as given, with no check for empty values, and the page is chosen
		// by pageSize and currentPage.
		params.put("key", key);
		params.put("token", token);
		params.put("pageSize", pageSize);
		params.put("currentPage", currentPage);
		mWebManager.get("http://app.jobapp.example/trip/list", params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (mIWebTripService != null)
					mIWebTripService.startNetWorkRequest("");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				Gson gson = new Gson();
				TripListBean tripListBean = gson.fromJson(info, TripListBean.class);
				if (mIWebTripService != null)
					mIWebTripService.tripListListener(tripListBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
				if (mIWebTripService != null)
					mIWebTripService.netWorkError("");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mIWebTripService != null)
					mIWebTripService.endNetWorkRequest("");
			}
		});
	}

	/**
	 * 
	 * @TODO 用户信息的发布最重要的就是用户车辆信息的发布
	 * @param context
	 * @param token
	 * @param bean
	 */
	public void tripPublish(Context context, String token, TripPublicBean.PublicBean bean) {
		// Each field is read from the bean through its getter and sent as a post parameter, so the
		// bean must be filled before this call.
		RequestParams params = new RequestParams();
		// 设置用户ID
		params.put("userId", bean.getUserId());
		params.put("token", token);
		params.put("name", bean.getName());
		params.put("phone", bean.getPhone());
		params.put("university", bean.getUniversity());
		params.put("city", bean.getCity());
		params.put("drivingLicense", bean.getDrivingLicense());
		params.put("carImg", bean.getCarImg());
		params.put("servitems", bean.getServitems());
		params.put("content", bean.getContent());
		// 包含删除的图片集合
		params.put("delIds", bean.getDelIds());
		params.put("title", bean.getTitle());
		params.put("email", bean.getEmail());
		mWebManager.post("http://app.jobapp.example/trip/publish", params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (mIWebTripService != null)
					mIWebTripService.startNetWorkRequest("");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				Gson gson = new Gson();
				// The reply is parsed as TripPublicBean, the outer type of the nested bean that
				// was sent, and only that parsed bean reaches the listener.
				TripPublicBean tripListBean = gson.fromJson(info, TripPublicBean.class);
				if (mIWebTripService != null)
					mIWebTripService.tripPublish(tripListBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
				if (mIWebTripService != null)
					mIWebTripService.netWorkError("");

			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mIWebTripService != null)
					mIWebTripService.endNetWorkRequest("");
			}
		});
	}

	/**
	 * 
	 * @TODO 判定是否有行程数据的接口
	 * @param context
	 * @param token
	 */
	public void tripHome(Context context, String token) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		// tripHome sends no start or end notices and does not call netWorkError. A caller tracking
		// progress through those callbacks sees nothing for this request, and a failure is only
		// printed.
		mWebManager.post("http://app.jobapp.example/trip/home", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				Gson gson = new Gson();
				TripHome tripHome = gson.fromJson(info, TripHome.class);
				if (mIWebTripService != null)
					mIWebTripService.tripHome(tripHome);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
			}
		});
	}

	/**
	 * 
	 * @TODO 对车辆的评论
	 * @param context
	 * @param token
	 * @param userId
	 * @param toUserId
	 * @param orderId
	 * @param content
	 * @param score
	 */
	public void tripComment(Context context, String token, long userId, long toUserId, String orderId, String content,
			int score) {
		// score is sent as given, with no range enforced here. orderId travels as a string, while
		// both user ids are longs.
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", userId);
		params.put("toUserId", toUserId);
		params.put("orderId", orderId);
		params.put("content", content);
		params.put("score", score);
		mWebManager.post("http://app.jobapp.example/trip/comment", params, new AsyncHttpResponseHandler() {
			// There are no start, end or error notices here; only a successful reply reaches
			// tripComment.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				Gson gson = new Gson();
				TripCommentBean tripCommentBean = gson.fromJson(info, TripCommentBean.class);
				if (mIWebTripService != null)
					mIWebTripService.tripComment(tripCommentBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
			}
		});
	}

	/**
	 * 
	 * @TODO 车辆评论列表
	 * @param context
	 * @param token
	 * @param userId
	 * @param currentPage
	 * @param pageSize
	 */
	public void tripListComment(Context context, String token, long userId, int currentPage, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", userId);
		// The signature takes currentPage before pageSize, the reverse of tripList, so callers
		// must pass them in this order even though pageSize is put first.
		params.put("pageSize", pageSize);
		params.put("currentPage", currentPage);
		// The comment list is fetched with a post and reports the full start, result or error, end
		// sequence, like the trip lists.
		mWebManager.post("http://app.jobapp.example/trip/listComment", params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (mIWebTripService != null)
					mIWebTripService.startNetWorkRequest("");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				Gson gson = new Gson();
				ListCommentBean listCommentBean = gson.fromJson(info, ListCommentBean.class);
				if (mIWebTripService != null)
					mIWebTripService.tripCommentList(listCommentBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
				if (mIWebTripService != null)
					mIWebTripService.netWorkError("");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (mIWebTripService != null)
					mIWebTripService.endNetWorkRequest("");
			}
		});
	}
}
