/*
 * Shows the activity_search_top layout and nothing else.
 */
package com.dalrerio.zhaopin.ui;

import android.os.Bundle;

import com.dalrerio.zhaopin.R;

public class SearchTopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_top);
    }
}
