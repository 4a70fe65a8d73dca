/**
 * Stand-in for the Weibo SDK's sign-in screen, written for this project; it is not the real SDK.
 * Weibo is not installed here, so the screen returns at once, cancelled (SsoHandler then reports
 * it). It never returns a token.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

public class WeiboAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
