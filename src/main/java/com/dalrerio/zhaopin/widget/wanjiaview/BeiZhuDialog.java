/*
 * Dialog subclass that adds no behaviour; both constructors pass straight to android.app.Dialog.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.app.Dialog;
import android.content.Context;

/**
 * 备注dialog
 *
 */
public class BeiZhuDialog extends Dialog {
	public BeiZhuDialog(Context context) {
		super(context);
	}

	public BeiZhuDialog(Context context, int theme) {
		super(context, theme);
	}

}
