/*
 * Lets a signed-in user choose one of three roles, then saves the choice on the server and in the
 * local user table. The user arrives through the "bean" intent extra. Each role tile stores its
 * code (1, 2 or 3) in mRole and asks WebAccountManager to change the role; the ll_jiazhang tile
 * first asks for confirmation in a dialog. The server's answer comes back through the
 * IAccountManger callback userEditRole, which reads mRole to update the stored user, then either
 * opens MainActivity on a cleared task or shows the server's message.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

public class IdentitySelectActivity extends BaseActivity implements View.OnClickListener,IAccountManger{
    private LinearLayout mLLJiazhang,mLLTeacher,mLLYuanZhang;
    /**
     * Comes from the intent; its token authorizes the role request, and its role field is
     * rewritten on success.
     */
    private User mUser;
    /**
     * Role code of the last tapped tile, kept so the later response can apply it; 0 until a tile
     * is tapped.
     */
    private int mRole = 0;
    private UserDAO mUserDAO;
    private TextView mTvMainInfo;

    private void getIntentData() {
       // getSerializableExtra returns null when the "bean" extra is absent.
       mUser  = (User)getIntent().getSerializableExtra("bean");
    }

    private void initView() {
        mLLJiazhang = (LinearLayout)findViewById(R.id.ll_jiazhang);
        mLLTeacher = (LinearLayout)findViewById(R.id.ll_teacher);
        mLLYuanZhang = (LinearLayout)findViewById(R.id.ll_yuanzhang);
        mLLJiazhang.setOnClickListener(this);
        mLLTeacher.setOnClickListener(this);
        mLLYuanZhang.setOnClickListener(this);

        mTvMainInfo = (TextView)findViewById(R.id.tv_main_title_info);
        mTvMainInfo.setText(mContext.getString(R.string.identity));
    }
    private void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_select);

        mUserDAO = UserDAO.getInstance(mContext);
        // Must run before any tile click, since all three role requests read mUser's token.
        getIntentData();
        initView();
        initData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;

            case R.id.ll_jiazhang:
                // mRole is set before the dialog appears, so it holds 1 even if the dialog is
                // dismissed without confirming.
                mRole = 1;
                String info  = String.format(mContext.getString(R.string.identity_select),mContext.getString(R.string.select_jiazhang));
                // Only a message with what == 1 reaching the dialog's handler sends the request;
                // any other message leaves the server role unchanged.
                CommonDialog.getInstance(mContext).showDialog(mContext, info, 6, new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if(msg.what == 1) {
                            // The activity registers itself as the manager's listener right before
                            // the call, so the response is delivered to this screen's
                            // userEditRole.
                            WebAccountManager.getInstance(mContext).setmIAccountManger(IdentitySelectActivity.this);
                            WebAccountManager.getInstance(mContext).userEditRole(mContext, mUser.getDalrerioToken(),1);
                        }
                    }
                });
                break;
            case R.id.ll_teacher:
                // The ll_teacher and ll_yuanzhang tiles send the request at once, with codes 2 and
                // 3, without a confirmation dialog.
                mRole = 2;
                WebAccountManager.getInstance(mContext).setmIAccountManger(this);
                WebAccountManager.getInstance(mContext).userEditRole(mContext, mUser.getDalrerioToken(),2);
                break;
            case R.id.ll_yuanzhang:
                mRole = 3;
                WebAccountManager.getInstance(mContext).setmIAccountManger(this);
                WebAccountManager.getInstance(mContext).userEditRole(mContext, mUser.getDalrerioToken(),3);

                break;

        }
    }

    /**
     * The remaining IAccountManger callbacks do nothing here; this screen only reacts to
     * userEditRole.
     */
    @Override
    public void loginAction(UserComponment userComponment) {

    }

    @Override
    public void editorAccountPhotoSuccess(ResultBean resultBean, String photo) {

    }

    @Override
    public void editorAccountInfoSuccess(ResultBean resultBean) {

    }

    @Override
    public void registerSuccess(UserComponment userComponment) {

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void userEditRole(ResultBean resultBean) {
        // A ret of 0 counts as success; any other value shows the response's data text as a toast
        // and leaves the stored user as it was.
        if(resultBean.getRet() == 0) {
            mUser.setRole(mRole);//把帐号角色改成所选角色
            // The local row is written only after the server accepts, so the stored role follows
            // the server's answer.
            mUserDAO.updateUserInfo(mUser);

            Intent intent = new Intent(mContext, MainActivity.class);
            // CLEAR_TOP with NEW_TASK clears activities above an existing MainActivity; together
            // with finish this keeps the selection screen off the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            WindowsToast.makeText(mContext,resultBean.getData()).show();
        }
    }

    @Override
    public void pwdModifySuccess(ResultNonBean resultNonBean) {
        
    }

    @Override
    public void modifyPhotoSuccess(ResultBean resultBean) {
        
    }

    @Override
    public void requestAccountList(AccountComponment accountComponment) {
        
    }

    @Override
    public void findPwdWordSuccess() {
        
    }

    @Override
    public void isExitUserName(ResultBean resultBean) {
        
    }

    @Override
    public void uploadHead(ResultBean resultBean) {
        
    }

    @Override
    public void startNetWorkRequest(String what) {
        
    }

    @Override
    public void endNetWorkRequest(String code) {
        
    }

    @Override
    public void netWorkError(String message) {
        
    }

    @Override
    public UserInfo viewAcount(AccountComponment accountComponment) {
        // Supplies no UserInfo; callers receive null.
        return null;
    }

    @Override
    public void editBeiZhuName(ResultBean resultBean) {
        
    }

    @Override
    public void initUserInfo(UserComponment userComponment) {
        
    }

    @Override
    public void searchAccount(AccountComponment accountComponment) {
        
    }

    @Override
    public void accountAuthSuccess(UserComponment userComponment) {
        
    }

    @Override
    public void getAccountIncome(AccountIncomeComponment incomeComponment) {
        
    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean preChargeBean) {
        
    }
}
