/*
 * An EditText with only the two-argument constructor, so it can be created from a layout file but
 * not directly in code.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box row of the friends lists.
 */
public class SearchTextView extends EditText {

	public SearchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
