/*
 * Lists the current user's teachers and links to the friend search for adding one. onCreate builds
 * the views, creates an empty adapter, registers the activity with WebTeacherManager and requests
 * the list using the token, user id and account id. The teacherList callback passes the returned
 * data to the adapter. The right header icon opens SearchFriendsActivity.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.TeacherAdapter;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.TeacherList;
import com.dalrerio.zhaopin.impl.ITeacherListener;
import com.dalrerio.zhaopin.webmamager.WebTeacherManager;

public class TeacherActivity extends BaseActivity implements View.OnClickListener, ITeacherListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ListView mLvTeacher;
    private LinearLayout mLLBack;
    private ImageView mIvRight;
    private Context mContext;
    /**
     * Created in initData with null data and filled when teacherList arrives.
     */
    private TeacherAdapter mTeacherAdapter;

    private void initData() {
        // This needs mLvTeacher, so initData must run after initView.
        mTeacherAdapter = new TeacherAdapter(mContext, mOptionsStyle, null);
        mLvTeacher.setAdapter(mTeacherAdapter);
    }

    private void initView() {
        mLvTeacher = (ListView) findViewById(R.id.lv_teacher);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mLLBack.setVisibility(View.VISIBLE);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_main_title_info);
        mTvTitle.setText(mContext.getString(R.string.my_teacher));
        mIvRight.setImageResource(R.drawable.ic_add_teacher);
        mIvBack.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        mContext = this;
        initView();
        initData();
        // The listener is registered before the request is sent, so the reply has a receiver.
        WebTeacherManager.getInstance(mContext).setmITeacherListener(this);
        // The user id and the account id are sent as separate string arguments after the token.
        WebTeacherManager.getInstance(mContext).teacherList(mUser.getDalrerioToken(), String.valueOf(mUser.getId()), String.valueOf(mUser.getAccountId()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            // Adding a teacher starts from the friend search screen.
            case R.id.iv_right: //添加老师
                Intent intent = new Intent(mContext, SearchFriendsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setTeacher(ResultBean resultBean) {

    }

    @Override
    public void teacherList(TeacherList teacherList) {
        // Hands the response data to the adapter to replace what the list shows.
        mTeacherAdapter.notifyTeacherSetChange(teacherList.getData());

    }
}
