/**
 * Stand-in for RongCloud's RongContext, written for this project; it is not the real SDK.
 * The chat kit's context, wrapping the application context; null until RongIM.init is called.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        sInstance = new RongContext(application != null ? application : context);
    }

    public static synchronized RongContext getInstance() {
        return sInstance;
    }
}
