/*
 * The result is decided once in onCreate, and the screen never sets a layout, so callers only see
 * it close at once. MainActivity treats 1006 as a paid bill and refreshes the bill list.
 */
package com.dalrerio.zhaopin.payutil;

import android.app.Activity;
import android.os.Bundle;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

/**
 * 支付宝支付：以 startActivityForResult 打开，带 "bill_id"；支付成功返回 1006。
 * 这里没有支付宝 SDK，支付做不成：提示后以 RESULT_CANCELED 返回，账单保持未支付。
 */
public class AliPayActivity extends Activity {

	/** 只供测试设置：为 true 时当作支付成功 **/
	public static boolean mPaidForTest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is static, so once it is set it applies to every later launch in the same
		// process.
		if (mPaidForTest) {
			// 1006：支付成功，调用方据此关闭支付页
			setResult(1006);
		} else {
			WindowsToast.makeText(this, getString(R.string.alipay_unavailable)).show();
			setResult(RESULT_CANCELED);
		}
		// setResult must come before finish, or the caller would not receive the chosen code.
		finish();
	}
}
