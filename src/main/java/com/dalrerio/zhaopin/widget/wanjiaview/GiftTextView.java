/*
 * A TextView with only the inflation constructor and no behaviour of its own, so it can be used
 * from XML layouts.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The gift count of a gift slot ("×3"), a TextView that GiftShowManager pulses with a scale
 * animation on every new count; the count itself is kept in its tag.
 */
public class GiftTextView extends TextView {

    public GiftTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
