/*
 * Drives a countdown on a view. The constructor finds the text to update, and each tick disables
 * the view and shows the whole seconds left, rounded up. The finish callback re-enables the view
 * with the retry text.
 */
package com.dalrerio.zhaopin.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;

/**
 * 获取验证码按钮的倒计时：计时中不可点击并显示剩余秒数，结束后恢复
 */
public class TimeCountUtil extends CountDownTimer {

	private View mView;
	private TextView mTextView;

	public TimeCountUtil(long millisInFuture, long countDownInterval, View view) {
		super(millisInFuture, countDownInterval);
		mView = view;
		mTextView = findTextView(view);
	}

	/**
	 * Depth-first search that returns the first TextView: the view itself if it is one (a Button
	 * counts), otherwise a descendant, or null. With null, ticks only change the enabled state.
	 */
	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView child = findTextView(group.getChildAt(i));
				if (child != null) {
					return child;
				}
			}
		}
		return null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mView.setClickable(false);
		mView.setEnabled(false);
		if (mTextView != null) {
			// Adding 999 rounds up: 59001 ms shows 60s, and 59000 ms shows 59s.
			mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
		}
	}

	@Override
	public void onFinish() {
		mView.setClickable(true);
		mView.setEnabled(true);
		if (mTextView != null) {
			mTextView.setText(R.string.retry_code);
		}
	}
}
