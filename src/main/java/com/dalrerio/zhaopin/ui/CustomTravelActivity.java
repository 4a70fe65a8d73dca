/*
 * Lets the user type a title and return it to the calling screen. Both header buttons hide the
 * keyboard first and then post a message to mHandler with a 200 ms delay. The message's what value
 * selects the action: 0 saves the trimmed text with result code 1991 and finishes, and any other
 * value only finishes.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;

public class CustomTravelActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtValue;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private LinearLayout mLLBack;
    private LinearLayout mLLSave;


    private void initView() {
        mTvTitle = (TextView)findViewById(R.id.tv_main_title_info);
        mIvRight = (ImageView)findViewById(R.id.iv_right);
        mLLBack = (LinearLayout)findViewById(R.id.ll_back);
        mEtValue = (EditText)findViewById(R.id.et_value);
        mLLSave = (LinearLayout)findViewById(R.id.ll_save);
        mEtValue = (EditText)findViewById(R.id.et_value);
        mLLSave.setOnClickListener(this);
        mLLBack.setOnClickListener(this);
        mLLBack.setVisibility(View.VISIBLE);
        // The right header icon is hidden and the back area is shown; the save area is the only
        // other action on this screen.
        mIvRight.setVisibility(View.GONE);
        mTvTitle.setText(mContext.getString(R.string.custom_travel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_travel);
        initView();
    }

    /**
     * Hides the soft keyboard that belongs to the text field's window; onClick calls it before any
     * action is queued.
     */
    private void hideInputKeyBorad(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtValue.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        hideInputKeyBorad();
        Message msg = new Message();
        switch (v.getId()){
            case R.id.ll_back:
                msg.what = 1;
                // The close is posted with a 200 ms delay instead of running at once, which leaves
                // time for the keyboard hide to take effect before the activity finishes.
                mHandler.sendMessageDelayed(msg,200);
            break;
            case R.id.ll_save:
                msg.what = 0;
                mHandler.sendMessageDelayed(msg, 200);
            break;
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 0 comes only from the save area. For example, the input "  trip A " comes back
            // as "trip A" in the "title" extra with result code 1991.
            if(msg.what == 0){
                Intent intent = new Intent();
                intent.putExtra("title",mEtValue.getText().toString().trim());
                setResult(1991,intent);
                finish();
            }else{
                finish();
            }
        }
    };
}
