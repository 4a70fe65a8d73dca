/**
 * Stand-in for the baijiahulian image picker's DeviceUtils, written for this project; it is not
 * the real library.
 */
package com.baijiahulian.common.crop.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /** The size of the activity's display in pixels. */
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
