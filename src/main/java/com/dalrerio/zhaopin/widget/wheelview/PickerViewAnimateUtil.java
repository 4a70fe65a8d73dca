package com.dalrerio.zhaopin.widget.wheelview;

import android.view.Gravity;

import com.dalrerio.zhaopin.R;

public class PickerViewAnimateUtil {
    /**
     * -1 is not a valid resource id; it signals that no default animation exists.
     */
    private static final int INVALID = -1;

    /**
     * Get default animation resource when not defined by the user
     * 
     * @param focusGravity
     *            the gravity of the dialog
     * @param isInAnimation
     *            determine if is in or out animation. true when is in animation
     * @return the res id of the animation resource
     */
    public static int getAnimationResource(int focusGravity,
                                           boolean isInAnimation) {
        // Only Gravity.BOTTOM has default slide animations; every other gravity returns INVALID,
        // which callers must check before use.
        switch (focusGravity) {
        case Gravity.BOTTOM:
            return isInAnimation ? R.anim.slide_in_bottom
                    : R.anim.slide_out_bottom;
        }

        return INVALID;
    }
}
