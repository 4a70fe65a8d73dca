/*
 * Drives the user-center tab of MainActivity. It reads the logged-in user from the local database,
 * fills in the id, nickname and avatar, and shows either the driver block or the tourist block
 * depending on App.mIdentity. Taps on the rows open other screens, mostly through the host
 * activity's startActivityForResult, so their results reach the activity and come back here only
 * through UserCenterActivityResult. A head-photo popup leads to the camera or an album picker, and
 * both paths end at ClipPictureActivity under request code 4455, a code the nickname and profile
 * screens share. The fragment registers as the callback of WebAccountManager, whose refresh
 * replies land in initUserInfo, and of WebServiceManager, whose trip reply lands in tripHome.
 */
package com.dalrerio.zhaopin.framgment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.crop.BJCommonImageCropHelper;
import com.baijiahulian.common.crop.ThemeConfig;
import com.baijiahulian.common.crop.model.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.TripCommentBean;
import com.dalrerio.zhaopin.bean.TripHome;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.TripPublicBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.im.chart.RongGenerate;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.impl.IWebTripService;
import com.dalrerio.zhaopin.logmanager.Logger;
import com.dalrerio.zhaopin.ui.AccountIncomeActivity;
import com.dalrerio.zhaopin.ui.AccountPhotoActivity;
import com.dalrerio.zhaopin.ui.AccountInfoSetActivity;
import com.dalrerio.zhaopin.ui.BillsDetailActivity;
import com.dalrerio.zhaopin.ui.ClipPictureActivity;
import com.dalrerio.zhaopin.ui.DiscountDetailActivity;
import com.dalrerio.zhaopin.ui.EditAccountActivity;
import com.dalrerio.zhaopin.ui.LoadActivity;
import com.dalrerio.zhaopin.ui.LoginActivity;
import com.dalrerio.zhaopin.ui.MainActivity;
import com.dalrerio.zhaopin.ui.ReleaseActivity;
import com.dalrerio.zhaopin.ui.SearchFriendsActivity;
import com.dalrerio.zhaopin.utils.FileUtils;
import com.dalrerio.zhaopin.utils.PermissionUtil;
import com.dalrerio.zhaopin.utils.PictureUtil;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebServiceManager;
import com.dalrerio.zhaopin.widget.wanjiaview.SelectPicPopupWindow;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 个人中心界面
 */
public class UserCenterFragment extends Fragment implements View.OnClickListener, IAccountManger,IListenerNetWorkStatus, IWebTripService {

    /**
     * Root view inflated once in onCreateView; showModifyHeadWindows later looks up rl_frame
     * inside it to anchor the popup.
     */
    private View mViewLayout;
    private Context mContext;
    public static final String BS_PACKAGE = "com.google.zxing.client.android";
    private LinearLayout mLLTourist, mLLSiJi;
    private RelativeLayout mLLUserInfo;
    private RelativeLayout mRlSet, mRlDiscount, mRlShenFen, mRlIncome, mRlSiJI, mRlBill;
    private TextView mTvUserName, mTvAccountId;
    private ImageView mIvPhoto;
    /**
     * Cast of the host activity, so the fragment only works inside MainActivity; any other host
     * fails with ClassCastException during onCreateView.
     */
    private MainActivity mMainActivity;
    /**
     * Snapshot taken once in onCreateView and not refreshed afterwards, so initUserInfoData acts
     * on the login state from creation time.
     */
    private boolean isLogin;
    /**
     * mUser is loaded only while isLogin is true and otherwise stays null, which is what the login
     * guards in onClick check; mCurrentUser is read unconditionally and used only for its token.
     */
    private User mUser, mCurrentUser;

    /* 图片的路径 */
    private String mCurrentPhotoPath;
    /**
     * Rebuilt on every avatar tap and kept in a field so the item listener can dismiss it before
     * acting.
     */
    private SelectPicPopupWindow mHeadPhotoMenuWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mMainActivity = (MainActivity) getActivity();
        //获取当前登录的用户
        mCurrentUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
        mViewLayout = inflater.inflate(R.layout.activity_user_center, container, false);

        // initView must run before initUserInfoData, because that method writes into the text and
        // image views found here.
        initView(mViewLayout);

        isLogin = mMainActivity.isLogin();
        //个人信息..
        initUserInfoData();
        // Hidden whatever the identity; its click listener is still wired, but the row cannot be
        // tapped while it is gone.
        mRlBill.setVisibility(View.GONE);

        //根据当前用户的身份来进行界面的显示
        if (App.mIdentity) {
            // Driver users see the driver block, everyone else the tourist block; the two are
            // always set opposite to each other.
            mLLSiJi.setVisibility(View.VISIBLE);
            mLLTourist.setVisibility(View.GONE);
        } else {
            mLLSiJi.setVisibility(View.GONE);
            mLLTourist.setVisibility(View.VISIBLE);
        }
        // Registers for account replies so initUserInfo receives them; initUserInfoData registers
        // again right before it starts a refresh.
        WebAccountManager.getInstance(mContext).setmIAccountManger(this);
        return mViewLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tab is gone: an account answer still on its way no longer comes here.
        WebAccountManager.getInstance(mContext).setmIAccountManger(null);
    }

    /**
     * 个人信息初始化
     */
    public void initUserInfoData() {

        // When not logged in nothing is filled, so the views keep their layout defaults and mUser
        // stays null.
        if (isLogin) {
            mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
            mTvAccountId.setText(String.valueOf(mUser.getId()));
            if (TextUtils.isEmpty(mUser.getNickname())) {
                mTvUserName.setText(mContext.getString(R.string.editor_nick_name));
            } else {
                mTvUserName.setText(mUser.getNickname());
            }

            // The avatar URL is the stored header plus an "s.jpg" suffix, decoded to a 95x95
            // target with the activity's display options.
            ImageLoader.getInstance().displayImage("http://images.example/" + mUser.getHeader() + "s.jpg", new ImageViewAware(mIvPhoto), mMainActivity.mOptionsStyle, new ImageSize(95, 95), null, null);
            // A server refresh is started only when the stored token is non-null and non-empty;
            // its answer comes back through initUserInfo.
            if (mCurrentUser != null) {
                if (mCurrentUser.getDalrerioToken() != null && !mCurrentUser.getDalrerioToken().isEmpty()) {
                    WebAccountManager.getInstance(mContext).setmIAccountManger(this);
                    WebAccountManager.getInstance(mContext).accountInit(mContext, mCurrentUser.getDalrerioToken());
                }
            }
            // The IM profile uses the header URL without the suffix that the on-screen avatar
            // uses.
            UserInfo mUserInfo = new UserInfo(String.valueOf(mUser.getId()), mUser.getNickname(), (Uri.parse("http://images.example/" + mUser.getHeader())));
            refreshRMUserInfo(mUserInfo);
        }
    }

    /**
     * 重新定义融云用户信息并刷新总UserInfo列表
     *
     * @param info
     */
    private void refreshRMUserInfo(UserInfo info) {
        // Does nothing when the IM client instance is not available.
        if (info != null && RongIM.getInstance() != null) {
            // An empty portrait string is replaced by a generated default avatar built from the
            // user's name and id.
            if ((TextUtils.isEmpty(String.valueOf(info.getPortraitUri())))) {
                info.setPortraitUri(Uri.parse(RongGenerate.generateDefaultAvatar(info.getName(), info.getUserId())));
            }
            Logger.e("UserInfoEngine", info.getName() + info.getPortraitUri());
            // Pushes the entry into the IM cache so chat screens show the current name and avatar.
            RongIM.getInstance().refreshUserInfoCache(info);
        }
    }

    /**
     * 处理拍照、裁剪和修改个人信息之后的返回结果
     */
    public void UserCenterActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests started with getActivity() deliver their results to the activity, so this runs
        // only when the host forwards them here.
        if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK on 4455 is handled as a finished camera shot: the file at
            // mCurrentPhotoPath is sent to the clip screen under the same code.
            if (requestCode == 4455) {
                Intent intent = new Intent(mContext, ClipPictureActivity.class);
                intent.putExtra("filePath", mCurrentPhotoPath);
                intent.putExtra("flag", 4455);
                getActivity().startActivityForResult(intent, 4455);
            }
        } else {
            // The profile card and nickname screens both return on 4455 without RESULT_OK, so
            // their return reloads the user from the database and redraws the header.
            if (requestCode == 4455) {//修改了个人信息
                initUserInfoData();
            } else {
                // Any other request code returning without RESULT_OK, such as 1200 from settings,
                // removes the last camera file if one was created; a cancelled camera shot arrives
                // as 4455 and goes to the branch above instead.
                if (mCurrentPhotoPath != null) {
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);
                }
            }

        }
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    private void initView(View view) {
        //游客
        mLLTourist = (LinearLayout) view.findViewById(R.id.ll_tourist);
        //已登录，又是司机
        mLLSiJi = (LinearLayout) view.findViewById(R.id.ll_siji);

        mLLUserInfo = (RelativeLayout) view.findViewById(R.id.ll_user_title);
        mRlBill = (RelativeLayout) view.findViewById(R.id.rl_bill);
        mRlDiscount = (RelativeLayout) view.findViewById(R.id.rl_youhui);
        mRlShenFen = (RelativeLayout) view.findViewById(R.id.rl_shenfen);
        mRlIncome = (RelativeLayout) view.findViewById(R.id.rl_money);
        mRlSet = (RelativeLayout) view.findViewById(R.id.ll_set);
        mRlSiJI = (RelativeLayout) view.findViewById(R.id.rl_siji_shenfen);

        // Driver-auth and my-trip rows sit outside the common rows wired below.
        mRlSiJI.setOnClickListener(this);
        view.findViewById(R.id.rl_release).setOnClickListener(this);

        mIvPhoto = (ImageView) view.findViewById(R.id.iv_user_icon);
        mTvUserName = (TextView) view.findViewById(R.id.tv_account_name);
        mTvAccountId = (TextView) view.findViewById(R.id.tv_accountid);


        mRlIncome.setOnClickListener(this);
        mRlSet.setOnClickListener(this);
        mLLUserInfo.setOnClickListener(this);
        mRlBill.setOnClickListener(this);
        mRlDiscount.setOnClickListener(this);
        mRlShenFen.setOnClickListener(this);
        // Avatar and name are both clickable: the avatar opens the photo popup, the name opens the
        // nickname editor.
        mIvPhoto.setOnClickListener(this);
        mTvUserName.setOnClickListener(this);

    }

    /**
     * 创建用于保存图片的文件
     *
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name uses a timestamp with one-second resolution, so two shots taken in the same
        // second map to the same file.
        String imageFileName = "sheqing_" + timeStamp + ".jpg";
        File image = new File(FileUtils.getDalrerioDir(mContext), imageFileName);
        // Side effect the camera flow depends on: the path is remembered for the clip step and for
        // deleting the file later.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * 拍照获取图片
     */
    public void takePhoto(int type) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            // With EXTRA_OUTPUT the camera writes the image into this file, so the result handler
            // uses the saved path rather than the returned intent data.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
            getActivity().startActivityForResult(takePictureIntent, 4455);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 显示订单界面
            case R.id.rl_bill:
                Intent mIntent = new Intent(mContext, BillsDetailActivity.class);
                // Reads mUser directly, with no login guard before it.
                mIntent.putExtra("mUserId", mUser.getId());
                startActivity(mIntent);
                break;
            // 个人名片；关闭时按 4455 刷新头像
            case R.id.ll_user_title:
                // Guard used by several rows: without a logged-in user a toast is shown and the
                // switch is left.
                if (mUser == null) { WindowsToast.makeText(mContext, mContext.getString(R.string.un_login)).show(); break; }
                Intent mPhotoIntent = new Intent(mContext, AccountPhotoActivity.class);
                mPhotoIntent.putExtra("account_id", String.valueOf(mUser.getAccountId()));
                // Started through the activity under 4455, so its return is routed by
                // UserCenterActivityResult.
                getActivity().startActivityForResult(mPhotoIntent, 4455);
                break;
            //修改头像
            case R.id.iv_user_icon:
                // Type 1 is passed to the popup as its display status.
                showModifyHeadWindows(mViewLayout, 1);
                break;
            case R.id.tv_account_name:
                if (mUser == null) { WindowsToast.makeText(mContext, mContext.getString(R.string.un_login)).show(); break; }
                // 修改昵称
                Intent mEditorIntent = new Intent(mContext, EditAccountActivity.class);
                // The editor opens with the current nickname already filled in.
                mEditorIntent.putExtra("nick_name", mUser.getNickname());
                getActivity().startActivityForResult(mEditorIntent, 4455);
                break;
            // 显示优惠信息界面
            case R.id.rl_youhui:
                Intent mTicketIntent = new Intent(mContext, DiscountDetailActivity.class);
                startActivity(mTicketIntent);
                break;
            //显示身份详情页面
            case R.id.rl_shenfen:
                // Identity details and driver authentication (rl_siji_shenfen below) both open
                // LoadActivity.
                Intent mLoadIntent = new Intent(mContext, LoadActivity.class);
                startActivity(mLoadIntent);
                break;
            // 显示收入页面
            case R.id.rl_money:
                Intent mIncomeIntent = new Intent(mContext, AccountIncomeActivity.class);
                startActivity(mIncomeIntent);
                break;
            //身份认证的界面
            case R.id.rl_siji_shenfen:
                Intent mIntents = new Intent(mContext, LoadActivity.class);
                startActivity(mIntents);
                break;
            // 我的行程：先问服务器有没有已发布的行程，有则带着它打开发布页
            case R.id.rl_release:
                if (mUser == null) { WindowsToast.makeText(mContext, mContext.getString(R.string.un_login)).show(); break; }
                // The trip callback must be set before the request so the reply reaches tripHome
                // on this fragment.
                WebServiceManager.getInstance(mContext).setmIWebTripService(this);
                WebServiceManager.getInstance(mContext).tripHome(mContext, mUser.getDalrerioToken());
                break;
            //设置界面
            case R.id.ll_set:
                if (mUser == null) { WindowsToast.makeText(mContext, mContext.getString(R.string.un_login)).show(); break; }
                Intent mInfoIntent = new Intent(mContext, AccountInfoSetActivity.class);
                mInfoIntent.putExtra("user_id", mUser.getId() + "");
                // 1200 has no branch of its own in UserCenterActivityResult; a non-OK return lands
                // in the temp-file cleanup.
                getActivity().startActivityForResult(mInfoIntent, 1200);
                break;
            case R.id.ll_join_your:
                encodeBarcode("TEXT_TYPE", mUser.getId() + "");
                break;
            case R.id.iv_search:
                // Uses the creation-time login flag rather than checking mUser.
                if (isLogin) {
                    Intent mIntents2 = new Intent(mContext, SearchFriendsActivity.class);
                    startActivity(mIntents2);
                } else {
                    WindowsToast.makeText(mContext, mContext.getString(R.string.un_login)).show();
                }
                break;
            default:
                break;
        }
    }

    private void encodeBarcode(CharSequence type, CharSequence data) {
    }

    /**
     * Of the account callbacks in this class, only initUserInfo has a body; this one and the other
     * empty overrides ignore their reply.
     */
    @Override
    public void loginAction(UserComponment userComponment) {

    }

    @Override
    public void editorAccountPhotoSuccess(ResultBean bean, String file) {

    }

    @Override
    public void editorAccountInfoSuccess(ResultBean bean) {

    }

    @Override
    public void registerSuccess(UserComponment userComponment) {

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void pwdModifySuccess(ResultNonBean bean) {

    }

    @Override
    public void modifyPhotoSuccess(ResultBean bean) {

    }

    @Override
    public void requestAccountList(AccountComponment accountComponment) {

    }

    @Override
    public void findPwdWordSuccess() {

    }

    @Override
    public void isExitUserName(ResultBean bean) {

    }

    @Override
    public void uploadHead(ResultBean bean) {

    }

    @Override
    public UserInfo viewAcount(AccountComponment userInfo) {
        return null;
    }

    @Override
    public void editBeiZhuName(ResultBean bean) {

    }

    @Override
    public void initUserInfo(UserComponment userComponment) {
        // Reply codes: 7 means the account is banned, 203 a wrong password, 2 an expired session;
        // anything else is treated as a normal refresh.
        if (userComponment.getRet() == 7) {
            WindowsToast.makeText(mContext, mContext.getString(R.string.account_forbiton)).show();
            // The app is exited first and the login screen is then started from this fragment's
            // activity.
            App.getInstance().exit();
            Intent mIntent = new Intent(mContext, LoginActivity.class);
            startActivity(mIntent);
        } else if (userComponment.getRet() == 203) {
            WindowsToast.makeText(mContext, mContext.getString(R.string.pwd_error)).show();
        } else if (userComponment.getRet() == 2) {
            WindowsToast.makeText(mContext, mContext.getString(R.string.account_expired)).show();
            App.getInstance().exit();
            // For an expired session the login screen opens after 1000 ms through mHanlder instead
            // of directly.
            Message msg = new Message();
            msg.what = 0;
            mHanlder.sendMessageDelayed(msg, 1000);
        } else {
            // A reply without a user only shows the server message and leaves the database
            // untouched.
            if (userComponment.getUser() == null) {
                WindowsToast.makeText(mContext, userComponment.getMsg()).show();
                return;
            }
            //更新用户信息到本地数据库
            UserDAO.getInstance(mContext).editorUserTable(mUser.getDalrerioToken(), userComponment.getUser());
            MainActivity activity = (MainActivity) getActivity();
            // Reconnects the IM client with the token from the fresh user data.
            activity.connectRongCloudy(userComponment.getUser().getToken());
            // Records the sign-in for analytics under the user's id.
            MobclickAgent.onProfileSignIn(userComponment.getUser().getId() + "");
        }
    }

    @Override
    public void searchAccount(AccountComponment accountComponment) {

    }

    private void showModifyHeadWindows(View view, int type) {
        mHeadPhotoMenuWindow = new SelectPicPopupWindow(getActivity(), itemsHeadPhotoOnClick);
        mHeadPhotoMenuWindow.setPopWindowsStatus(type);
        // Anchored at the bottom centre of rl_frame inside the fragment's root view.
        mHeadPhotoMenuWindow.showAtLocation((View) view.findViewById(R.id.rl_frame),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 为弹出窗口实现监听类  --照相机拍照或相册选取
     */
    private View.OnClickListener itemsHeadPhotoOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is closed first, whichever item was tapped.
            mHeadPhotoMenuWindow.dismiss();
            switch (v.getId()) {
                case R.id.ll_video:
                    // The camera starts only when camera permission is present; otherwise a toast
                    // explains why nothing happens.
                    if (PermissionUtil.isPermissionCamera(mContext)) {
                        takePhoto(1);
                    } else {
                        WindowsToast.makeText(mContext, mContext.getString(R.string.camear_permission)).show();
                    }
                    break;
                //打开相册选取
                case R.id.ll_capture:
                    // Opens the single-photo album picker without its own cropping, themed with a
                    // main colour and a "complete" title button.
                    BJCommonImageCropHelper.openImageSingleAblum(getActivity(), BJCommonImageCropHelper.PhotoCropType.None, new ThemeConfig.Builder().setMainElementsColor(Color.parseColor("#00ccff")).setTitlebarRightButtonText(R.string.complete).build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
                        @Override
                        public void onHandlerSuccess(List<PhotoInfo> resultList) {
                            Intent intent = new Intent(mContext, ClipPictureActivity.class);
                            // Only the first selected photo is used and sent to the clip screen
                            // under 4455.
                            intent.putExtra("filePath", resultList.get(0).getPhotoPath());
                            intent.putExtra("flag", 4455);
                            getActivity().startActivityForResult(intent, 4455);
                        }

                        @Override
                        public void onHandlerFailure(String errorMsg) {

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    // 加载网络上的图片
    public interface IDownloadPhotoListener {
        /**
         * Callback type that hands over a loaded Bitmap.
         */
        void getBitmap(Bitmap bitmap);
    }
    /**
     * Only initUserInfo sends here, with what = 0; handleMessage ignores what and always opens the
     * login screen.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent mIntent = new Intent(mContext, LoginActivity.class);
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(mIntent);
        }
    };

    @Override
    public void userEditRole(ResultBean bean) {

    }

    @Override
    public void startNetWorkRequest(String mInfo) {

    }

    @Override
    public void endNetWorkRequest(String mInfo) {

    }

    @Override
    public void netWorkError(String mInfo) {
        // Any network failure reported to this fragment shows one generic toast, whatever the
        // request was.
        WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
    }
    @Override
    public void getAccountIncome(AccountIncomeComponment bean) {

    }

    @Override
    public void accountPayChargeSuccess(PreChargeBean payBean) {

    }

    @Override
    public void accountAuthSuccess(UserComponment userComponment) {

    }

    /**
     * 有行程（ret 0）时带着它打开发布页以便修改，否则打开空白的发布页；发布成功的 901 交给 MainActivity
     */
    @Override
    public void tripHome(TripHome bean) {
        // The reply can arrive after the fragment has left its activity; it is dropped then,
        // because the start below needs the activity.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(mContext, ReleaseActivity.class);
        if (bean.getRet() == 0) {
            intent.putExtra("bean", bean);
        }
        // Started through the activity under 901, so the publish result is handled by MainActivity
        // rather than here.
        getActivity().startActivityForResult(intent, 901);
    }

    @Override
    public void tripRand(TripListBean bean) {

    }

    @Override
    public void tripListListener(TripListBean bean) {

    }

    @Override
    public void tripPublish(TripPublicBean bean) {

    }

    @Override
    public void tripComment(TripCommentBean bean) {

    }

    @Override
    public void tripCommentList(ListCommentBean bean) {

    }
}
