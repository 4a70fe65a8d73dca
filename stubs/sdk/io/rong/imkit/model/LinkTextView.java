/**
 * Stand-in for RongCloud's LinkTextView, written for this project; it is not the real SDK.
 * The text view of a chat bubble; here a plain TextView.
 */
package io.rong.imkit.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LinkTextView extends TextView {

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
