/*
 * Shows a single shared confirmation dialog, obtained through getInstance, whose layout is
 * inflated anew on every showDialog call and whose buttons report back by sending a Message with
 * what 1 or 0 to the caller's Handler. The type argument picks which bars and buttons appear and
 * which clicks send messages. The separate mType value, set with setmType, decides whether the
 * back key and outside touches may cancel the dialog. showDialog must run before
 * updateVersionInfoData or updateCarInfo, since it assigns the views those methods write to.
 * dismissDialog closes and drops the current dialog.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;

public class TaximeterDialog {
	private Dialog mDialog;
	/**
	 * Shared instance; getInstance hands it to every later caller and ignores their context,
	 * though showDialog replaces mContext with the context it is given.
	 */
	private static TaximeterDialog mInstance;
	private Context mContext;// 上下文
	private TextView tvVersionInfo;
	private TextView tvVersionName;
	private ImageView mIvCarInfo;
	/**
	 * Defaults to 1, which keeps every shown dialog non-cancelable until setmType changes it.
	 */
	private int mType = 1;

	private TaximeterDialog(Context context) {
		mContext = context;
	}

	public static TaximeterDialog getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TaximeterDialog(context);
		}
		return mInstance;
	}

	/**
	 * Writes into views found by the latest showDialog; before any showDialog these fields are
	 * still null.
	 */
	public void updateVersionInfoData(String versionInfo, String versionName) {
		tvVersionInfo.setText(versionInfo);
		tvVersionName.setText(versionName);
	}

	/**
	 * 获取到type 判断 当type（按静止后返回键和按back键返回）
	 * 
	 * @return
	 */
	public int getmType() {
		return mType;
	}

	/**
	 * 获取到type 判断 当type（按静止后返回键和按back键返回）
	 * 
	 * @param mType
	 */
	public void setmType(int mType) {
		this.mType = mType;
	}

	public void updateCarInfo() {
		mIvCarInfo.setImageResource(R.drawable.ic_money_default);

	}

	/**
	 * dialog 调用
	 * 
	 * @param context
	 *            上下文
	 * @param content
	 *            标题
	 * @param type
	 *            标识 1、5显示按钮栏，2、3隐藏按钮栏，4显示版本更新
	 * @param handler
	 *            回调
	 */

	public void showDialog(final Context context, String content,
			final int type, final Handler handler) {
		// The context is cast to Activity, so a non-Activity context throws ClassCastException; a
		// finishing Activity gets no dialog at all.
		boolean isFinish = ((Activity) context).isFinishing();
		if (isFinish) {
			return;
		}
		LinearLayout llConfirm;
		LinearLayout llCancel;
		LinearLayout llBottom;
		LinearLayout llCancelParent;
		LinearLayout llOkParent;
		TextView tvContent;
		LinearLayout llVersion;

		this.mContext = context;
		// Closes a dialog still on screen before the field is overwritten, so only the newest
		// dialog stays visible.
		if (null != mDialog && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = new Dialog(context, R.style.dialog_style);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.taximeter_dialog, null);

		llConfirm = (LinearLayout) view.findViewById(R.id.ll_ok);
		llCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
		llBottom = (LinearLayout) view.findViewById(R.id.ll_buttom);
		llCancelParent = (LinearLayout) view.findViewById(R.id.ll_cancel_parent);
		llOkParent = (LinearLayout) view.findViewById(R.id.ll_ok_parent);
		tvContent = (TextView) view.findViewById(R.id.tv_line_one);
		llVersion = (LinearLayout) view.findViewById(R.id.ll_update_version);
		tvVersionInfo = (TextView) view.findViewById(R.id.tv_version_info);
		tvVersionName = (TextView) view.findViewById(R.id.tv_version_name);
		mIvCarInfo = (ImageView) view.findViewById(R.id.iv_car_info);

		tvContent.setText(content);

		// Types 1, 4, 5 and any unlisted value keep the button bar; 2 and 3 hide it, and only 4
		// also reveals the version section.
		if (type == 1) {
			llBottom.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			llBottom.setVisibility(View.GONE);
		} else if (type == 3) {
			llBottom.setVisibility(View.GONE);
		} else if (type == 4) {// 更新版本
			llVersion.setVisibility(View.VISIBLE);
			llBottom.setVisibility(View.VISIBLE);
		} else if (type == 5) {
			llBottom.setVisibility(View.VISIBLE);
		} else {
			llBottom.setVisibility(View.VISIBLE);
			SpannableString msp = new SpannableString(content);
			msp.setSpan(new StyleSpan(Typeface.BOLD), 9, 11,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			msp.setSpan(new ForegroundColorSpan(Color.BLACK), 9, 11,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 288 density-independent pixels turned into pixels, e.g. 288 × 2.0 = 576 px on a
		// screen with density 2.0.
		lp.width = (int) (288 * context.getResources().getDisplayMetrics().density);
		dialogWindow.setAttributes(lp);

		// Type 1: confirm sends what=1 to the handler when one is given and then dismisses; cancel
		// only dismisses.
		if (type == 1) {
			llConfirm.setVisibility(View.VISIBLE);
			llConfirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != handler) {

						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);

					}
					mDialog.dismiss();
				}
			});
			llCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});

		} else if (type == 5) {
			// Type 5 hides the cancel parent, leaving a single confirm button that sends what=1.
			llOkParent.setVisibility(View.VISIBLE);
			llCancelParent.setVisibility(View.GONE);
			llConfirm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != handler) {

						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);

					}
					mDialog.dismiss();
				}
			});
			llCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
		} else if (type == 4) {
			// Type 4 wires only the cancel button, which sends what=0; this branch sets no confirm
			// listener.
			llCancel.setVisibility(View.VISIBLE);
			llCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != handler) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
					mDialog.dismiss();
				}
			});
		} else {

			// Types 2, 3 and any unlisted value get the same wiring as type 1, though for 2 and 3
			// the bar holding these buttons is hidden.
			llConfirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != handler) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);
					}
					mDialog.dismiss();
				}
			});
			llCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
		}

		mDialog.addContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Cancelability follows mType from setmType, not the type argument: with the default 1 the
		// back key and outside touches leave the dialog open.
		if (getmType() == 1) {
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
		} else {
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(true);
		}
		mDialog.show();
	}

	public void dismissDialog() {
		// Uses the context from the last showDialog or getInstance; clearing mDialog afterwards
		// makes a second call do nothing.
		boolean isFinish = ((Activity) mContext).isFinishing();
		if (isFinish) {
			return;
		}
		if (null != mDialog) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
