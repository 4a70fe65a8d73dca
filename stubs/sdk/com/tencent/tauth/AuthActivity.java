/**
 * Stand-in for the QQ SDK's sign-in screen, written for this project; it is not the real SDK.
 * QQ is not installed here, so the screen says so and returns at once, cancelled, with that
 * message for Tencent.onActivityResultData. It never returns a token.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, Tencent.NOT_INSTALLED, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED, new Intent().putExtra(Tencent.KEY_ERROR, Tencent.NOT_INSTALLED));
        finish();
    }
}
