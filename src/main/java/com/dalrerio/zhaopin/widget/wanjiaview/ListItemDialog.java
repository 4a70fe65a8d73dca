/*
 * Shows a two-button menu for one list entry held in mAccount, which callers set through
 * setmAccount before the press. When isCollection is 1, the modify button opens
 * ModifyBeizhuActivity with the account as the "account" extra; otherwise it shows a toast. Either
 * way, the dialog then closes. A single shared instance serves all callers, and each showDialog
 * replaces any previous dialog.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.ui.ModifyBeizhuActivity;

/**
 * 列表中单条数据被点击的dialog
 */
public class ListItemDialog{
	/**
	 * Shared single instance; the click handlers use mContext, the context passed to the latest
	 * showDialog call.
	 */
	private Dialog mDialog;
	private Context mContext; // 上下文环境
	private LinearLayout mLLBeiZhu;
	private LinearLayout mLLCancel;
	private static ListItemDialog mInstance;
	private AccountInfoBean mAccount;//单条数据的item

	/**
	 * Only the first call's context is stored; showDialog overwrites it with the context of each
	 * later call.
	 */
	public static ListItemDialog getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ListItemDialog(context);
		}
		return mInstance;
	}
	
	private ListItemDialog(Context context) {
		mContext = context;
	}

	public AccountInfoBean getmAccount() {
		return mAccount;
	}

	public void setmAccount(AccountInfoBean mAccount) {
		this.mAccount = mAccount;
	}

	/**
	 * context must be an Activity, and nothing happens when that activity is finishing.
	 */
	public void showDialog(Context context,final int isCollection,Handler handler) {
		boolean isFinish = ((Activity) context).isFinishing();
		if (!isFinish) {
			dismissDialog();
			mContext = context;
			mDialog = new Dialog(context,R.style.dialog_style);
			mDialog.setCancelable(true);
			View view = LayoutInflater.from(context).inflate(R.layout.list_item_dialog, null);
			
			mLLBeiZhu = (LinearLayout)view.findViewById(R.id.ll_modify_beizhu);// 修改备注按钮
			mLLCancel = (LinearLayout)view.findViewById(R.id.ll_cancel);// 取消按钮
			
			mLLBeiZhu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// mAccount is read at click time, so the account set most recently through
					// setmAccount is the one sent. For example, isCollection 1 with account A
					// opens the editor for A.
					if (isCollection==1) {
						Intent instent = new Intent(mContext,ModifyBeizhuActivity.class);
						instent.putExtra("account", mAccount);
						mContext.startActivity(instent);
					}else {
						WindowsToast.makeText(mContext,mContext.getString(R.string.non_attention_info)).show();
					}
					mDialog.dismiss();
				}
			});
			
			mLLCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			
			mDialog.addContentView(view, layoutParams);
			
			// This overrides the earlier setCancelable(true), so back presses and outside touches
			// do nothing and only the two buttons close the dialog.
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.show();
		}
	}
	
	
	/**
	 * Does nothing when no dialog exists. It clears the reference so the next showDialog starts
	 * fresh.
	 */
	public void dismissDialog(){
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

}
