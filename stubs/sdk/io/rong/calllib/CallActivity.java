/**
 * Stand-in for RongCloud's call screen, written for this project; it is not the real SDK. It takes
 * the single video and audio call actions (the ended-call bubble's redial). No call can be placed
 * here, so the screen says so and closes at once.
 */
package io.rong.calllib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CallActivity extends Activity {

    static final String NOT_AVAILABLE = "Calls are not available";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, NOT_AVAILABLE, Toast.LENGTH_LONG).show();
        finish();
    }
}
