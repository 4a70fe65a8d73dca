/*
 * Shows one app-wide dialog built from R.layout.global_dialog, with its layout chosen by an
 * integer type. The types give a confirm/cancel prompt, a plain progress bar, a download bar with
 * size labels, a version-update prompt, a confirm-only prompt, or a prompt with two highlighted
 * characters. showDialog inflates the views and stores the progress and version widgets in fields,
 * so updateProgressBar and updateVersionInfoData work only after it has run. Button presses report
 * back by sending a Message to the caller's Handler: what=1 for confirm and, in the update prompt,
 * what=0 for cancel. The separate mType field, set through setmType, decides whether back presses
 * and outside touches can close the dialog.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.utils.FormatUtils;

public class CommonDialog {
	private Dialog mDialog;
	private Context mContext; // 上下文环境
	/**
	 * Single shared instance, created on the first getInstance call and never reset here.
	 */
	private static CommonDialog mInstance;
	/**
	 * Cancel mode read by showDialog. 1, the default, makes the dialog ignore back presses and
	 * outside touches; any other value allows both.
	 */
	private int mType = 1;
	private ProgressBar mProgressBar,mPbDownload;
	private TextView tvVersionName,tvVersionInfo,mTvCurrentSize,mTvTotalSize;//更新版本
	
	/**
	 * Only the first call's context is stored. Later calls return the same object and ignore their
	 * argument, since showDialog takes its own context.
	 */
	public static CommonDialog getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CommonDialog(context);
		}
		return mInstance;
	}
	
	private CommonDialog(Context context) {
		mContext = context;
	}


	/**
	 * Call after showDialog with type 3, which makes mPbDownload and the size labels visible;
	 * before any showDialog these fields are null. The max is reset on every call, and both counts
	 * are passed to FormatUtils.convertFileSize for display.
	 */
	public void updateProgressBar(int currentProgress,int totalProgress){
		mPbDownload.setMax(totalProgress);
		mPbDownload.setProgress(currentProgress);
		mTvCurrentSize.setText(FormatUtils.convertFileSize(currentProgress));
		mTvTotalSize.setText(FormatUtils.convertFileSize(totalProgress));
	}
	
	/**
	 * Fills the version panel shown by type 4. Like updateProgressBar, it needs a prior
	 * showDialog.
	 */
	public void updateVersionInfoData(String versionInfo,String versionName){
		tvVersionInfo.setText(versionInfo);
		tvVersionName.setText(versionName);
	}
	
	
	public int getmType() {
		return mType;
	}


	public void setmType(int mType) {
		this.mType = mType;
	}


	/**
	 * Any dialog still showing is dismissed first, so one is on screen at a time. Each call builds
	 * a new Dialog and view tree and replaces the widget fields. context must be an Activity,
	 * because it is cast for the isFinishing check at the end.
	 */
	public void showDialog(Context context, String content, int type, final Handler handler) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mContext = context;
		mDialog = new Dialog(context,R.style.dialog_style);
		View view = LayoutInflater.from(context).inflate(R.layout.global_dialog, null);
		
		LinearLayout llConfirm = (LinearLayout)view.findViewById(R.id.ll_ok);// 确定按钮
		LinearLayout llCancel = (LinearLayout)view.findViewById(R.id.ll_cancel);// 取消按钮
		LinearLayout llUpdating = (LinearLayout)view.findViewById(R.id.ll_updating);//下载显示
		LinearLayout llBottom = (LinearLayout)view.findViewById(R.id.ll_buttom);//底部
		LinearLayout llVersion = (LinearLayout)view.findViewById(R.id.ll_update_version);//更新版本
		TextView textView = (TextView)view.findViewById(R.id.tv_content);// 显示的内容
		mProgressBar = (ProgressBar)view.findViewById(R.id.pb_progress);
		mPbDownload = (ProgressBar)view.findViewById(R.id.pb_download);
		tvVersionInfo = (TextView)view.findViewById(R.id.tv_version_info);
		tvVersionName = (TextView)view.findViewById(R.id.tv_version_name);
		
		mTvCurrentSize = (TextView)view.findViewById(R.id.tv_current_size);
		mTvTotalSize = (TextView)view.findViewById(R.id.tv_total_size);
		
		textView.setText(content);

		// Types 1 and 5 set the same visibility here and differ only in the button set-up below.
		// Type 4 also reveals llVersion, which no other branch touches.
		if (type == 1) {
			mProgressBar.setVisibility(View.GONE);
			mPbDownload.setVisibility(View.GONE);
			llUpdating.setVisibility(View.GONE);
			llBottom.setVisibility(View.VISIBLE);
		} else if(type==2){
			mProgressBar.setVisibility(View.VISIBLE);
			mPbDownload.setVisibility(View.GONE);
			llUpdating.setVisibility(View.GONE);
			llBottom.setVisibility(View.GONE);
		} else if(type==3){
			mProgressBar.setVisibility(View.GONE);
			mPbDownload.setVisibility(View.VISIBLE);
			llUpdating.setVisibility(View.VISIBLE);
			llBottom.setVisibility(View.GONE);
		}else if(type==4){//更新版本
			llVersion.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mPbDownload.setVisibility(View.GONE);
			llUpdating.setVisibility(View.GONE);
			llBottom.setVisibility(View.VISIBLE);
		}else if(type==5){
			mProgressBar.setVisibility(View.GONE);
			mPbDownload.setVisibility(View.GONE);
			llUpdating.setVisibility(View.GONE);
			llBottom.setVisibility(View.VISIBLE);
		}else {
			mProgressBar.setVisibility(View.GONE);
			mPbDownload.setVisibility(View.GONE);
			llUpdating.setVisibility(View.GONE);
			llBottom.setVisibility(View.VISIBLE);
			
			SpannableString msp = new SpannableString(content); 
			// Styles characters 9 to 10 only; content shorter than 11 characters stays plain.
			if (content.length() >= 11) {
				msp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				msp.setSpan(new ForegroundColorSpan(Color.BLACK), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			}
			textView.setText(msp); 
		}

		// 控制对话框的宽度
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 288 dp turned into pixels; for example, density 2.0 gives a width of 576 px.
		int width = (int) (288 * context.getResources().getDisplayMetrics().density);
		lp.width = width;
		dialogWindow.setAttributes(lp);

		// 控制对话框监听器
		if (type == 1) {
			llConfirm.setVisibility(View.VISIBLE);
			llConfirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (handler!=null) {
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
		}else if(type == 5){
			llConfirm.setVisibility(View.VISIBLE);
			llCancel.setVisibility(View.GONE);
			llConfirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (handler!=null) {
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
		}else if(type==4){//更新版本
			// Confirm reports what=1 (download), cancel what=0.
			textView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			llCancel.setVisibility(View.VISIBLE);
			llConfirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (handler!=null) {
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
					if (handler!=null) {
						Message msg = handler.obtainMessage();
						msg.what = 0;
						handler.sendMessage(msg);
					}
					mDialog.dismiss();
				}
			});
			
		} else {
			llConfirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (handler!=null) {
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

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		mDialog.addContentView(view, layoutParams);
	
		// Reads the mType field, not the type argument, so the cancel mode carries over between
		// calls until setmType changes it.
		if (mType == 1) {
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
		} else {
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(true);
		}
		// When the activity is already finishing, show() is skipped, and mDialog still refers to
		// the built but unshown dialog.
		boolean isFinish = ((Activity) context).isFinishing();
		if (!isFinish) {
			mDialog.show();
		}
	}
	
	
	/**
	 * Uses the context from the latest showDialog. When that activity is finishing, nothing is
	 * dismissed and mDialog keeps its reference.
	 */
	public void dismissDialog(){
		boolean isFinish = ((Activity) mContext).isFinishing();
		if (!isFinish && mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
