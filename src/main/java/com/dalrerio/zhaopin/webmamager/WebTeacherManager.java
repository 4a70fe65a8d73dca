/*
 * Sends the teacher-list and set-teacher requests through the shared WebManager and turns each
 * successful reply into a bean with Gson. Both requests use TeacherHandler, which checks for a
 * listener only when the reply arrives. Only if there is one does it pass the body to that
 * request's own onResult. Failures are printed and never reach the listener.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;

import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.TeacherList;
import com.dalrerio.zhaopin.impl.ITeacherListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 导师列表与设置导师的网络操作，结果交给当前的 ITeacherListener
 */
public class WebTeacherManager {

	private static final String HOST = "http://app.jobapp.example";
	private static WebTeacherManager mInstance;
	private WebManager mWebManager;
	/**
	 * The one listener for every request of this singleton; whichever is set when a reply comes
	 * back receives it.
	 */
	private ITeacherListener mITeacherListener;

	private WebTeacherManager(Context context) {
		mWebManager = WebManager.getInstance(context);
	}

	public static WebTeacherManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WebTeacherManager(context);
		}
		return mInstance;
	}

	public void setmITeacherListener(ITeacherListener mITeacherListener) {
		this.mITeacherListener = mITeacherListener;
	}

	/**
	 * 当前账号的导师列表
	 */
	public void teacherList(String token, String userId, String accountId) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("userId", userId);
		params.put("accountId", accountId);
		mWebManager.get(HOST + "/teacher/list", params, new TeacherHandler() {
			@Override
			void onResult(ITeacherListener listener, String json) {
				listener.teacherList(new Gson().fromJson(json, TeacherList.class));
			}
		});
	}

	/**
	 * 把对方账号设为当前账号的导师
	 * @param teacherUserId 对方的用户id
	 * @param teacherAccountId 对方的账号id
	 */
	public void setTeacher(String token, String accountId, long teacherUserId, String teacherAccountId) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("accountId", accountId);
		params.put("teacherUserId", teacherUserId);
		params.put("teacherAccountId", teacherAccountId);
		mWebManager.post(HOST + "/teacher/set", params, new TeacherHandler() {
			@Override
			void onResult(ITeacherListener listener, String json) {
				listener.setTeacher(new Gson().fromJson(json, ResultBean.class));
			}
		});
	}

	/**
	 * Non-static, so each handler reads the manager's current listener rather than one captured
	 * when the request was made; subclasses supply only how the body is parsed and delivered.
	 */
	private abstract class TeacherHandler extends AsyncHttpResponseHandler {

		abstract void onResult(ITeacherListener listener, String json);

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			if (mITeacherListener != null) {
				// The body is decoded with the platform's default charset before Gson parses it.
				onResult(mITeacherListener, new String(responseBody));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			throwable.printStackTrace(System.out);
		}
	}
}
