/*
 * Shows the logged-in user's profile (nickname, avatar, account id, grade, follow and fan counts)
 * and lets the user replace the avatar. Tapping the photo row opens a popup with a camera choice
 * and an album choice. The camera path writes to a file whose path is kept in mCurrentPhotoPath.
 * The album path uses the first picked photo. Both paths then open ClipPictureActivity under
 * request code 4455. When that screen returns, onActivityResult reloads the user from UserDAO and
 * redraws the header through initData.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.crop.BJCommonImageCropHelper;
import com.baijiahulian.common.crop.ThemeConfig;
import com.baijiahulian.common.crop.model.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.utils.FileUtils;
import com.dalrerio.zhaopin.utils.PermissionUtil;
import com.dalrerio.zhaopin.utils.PictureUtil;
import com.dalrerio.zhaopin.widget.wanjiaview.SelectPicPopupWindow;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountPhotoActivity extends BaseActivity implements View.OnClickListener {
    public String name;
    private ImageView mIvPhoto, mIvRight;
    private LinearLayout mLLModifyPhoto, mLLModifyName, mLlAccountAttention, mLlAccountFans, mLLBack;
    private TextView mTvNickName, mTvAccountId, mTvMainInfo, mTvAccountGrade, mTvAttentionCount, mTvFansCount;
    private SelectPicPopupWindow menuWindow;
    /**
     * mCurrentPhotoPath is set by createImageFile before the camera starts, and onActivityResult
     * reads it back. The three counts and the grade are kept exactly as the intent extras give
     * them and are never parsed.
     */
    private String mCurrentPhotoPath, mAccountId, mFansCount, mAttentionCount, mAccountGrade;


    /*
         * 拍照和添加照片的点击事件
         */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed before the branch runs, so it closes for every item, including
        // unknown ids.
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.ll_video:
                    // The camera opens only if the permission check passes; otherwise a toast is
                    // shown and nothing is launched.
                    if (PermissionUtil.isPermissionCamera(mContext))
                        takePhoto();
                    else
                        WindowsToast.makeText(mContext, mContext.getString(R.string.camear_permission)).show();
                    break;
                //照片剪裁完成之后返回路径
                case R.id.ll_capture:
                    // Opens the single-photo album picker with no crop type. On success the picked
                    // path goes to ClipPictureActivity with 4455 as both the flag extra and the
                    // request code, so the result lands in the first branch of onActivityResult. A
                    // failure is ignored.
                    BJCommonImageCropHelper.openImageSingleAblum(AccountPhotoActivity.this,
                            BJCommonImageCropHelper.PhotoCropType.None,
                            new ThemeConfig.Builder().setMainElementsColor(Color.parseColor("#00ccff"))
                                    .setTitlebarRightButtonText(R.string.complete).build(), new BJCommonImageCropHelper.OnHandlerResultCallback() {
                                @Override
                                public void onHandlerSuccess(List<PhotoInfo> list) {
                                    Intent intent = new Intent(mContext, ClipPictureActivity.class);
                                    // Only the first entry of the returned list is used.
                                    intent.putExtra("filePath", list.get(0).getPhotoPath());
                                    intent.putExtra("flag", 4455);
                                    startActivityForResult(intent, 4455);
                                }

                                @Override
                                public void onHandlerFailure(String s) {

                                }
                            });
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Must run after initView, because it writes into mTvAccountId. A missing extra leaves its
     * field null, and the TextView then shows empty text.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        mAccountId = intent.getStringExtra("account_id");
        mFansCount = intent.getStringExtra("fansCount");
        mAttentionCount = intent.getStringExtra("attentionCount");
        mAccountGrade = intent.getStringExtra("grade");
        mTvAccountId.setText(mAccountId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_photo);
        App.getInstance().addActivity(this);
        // initView must come first: getIntentData and initData both write into views that it looks
        // up.
        initView();

        getIntentData();
        initData();
    }

    private void initData() {
        mTvNickName.setText(mUser.getNickname());
        // mUser comes from the base class. The avatar URL is the header value followed by "s.jpg",
        // so a header of "abc" loads ".../abcs.jpg".
        String url = "http://media-store.example/" + mUser.getHeader() + "s.jpg";
        // The image is decoded for a 60x60 target using the shared mOptionsStyle, with no
        // listeners.
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(mIvPhoto), mOptionsStyle
                , new ImageSize(60, 60), null, null);
        mTvAccountGrade.setText(mAccountGrade);
        mTvAttentionCount.setText(mAttentionCount);
        mTvFansCount.setText(mFansCount);
    }

    private void initView() {
        mTvNickName = (TextView) findViewById(R.id.tv_nickname_value);
        mIvPhoto = (ImageView) findViewById(R.id.iv_accout_photo);
        mLLModifyPhoto = (LinearLayout) findViewById(R.id.ll_accout_photo);
        mLLModifyPhoto.setOnClickListener(this);
        mLLModifyName = (LinearLayout) findViewById(R.id.ll_accout_name);
        mLLModifyName.setOnClickListener(this);
        mTvAccountId = (TextView) findViewById(R.id.tv_account_id);
        mTvMainInfo = (TextView) findViewById(R.id.tv_main_title_info);
        mLLBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvMainInfo.setText(mContext.getString(R.string.person_info));
        mIvRight.setVisibility(View.GONE);
        mLLBack.setVisibility(View.VISIBLE);
        mLLBack.setOnClickListener(this);
        mTvAccountGrade = (TextView) findViewById(R.id.tv_account_rank);
        mTvAttentionCount = (TextView) findViewById(R.id.tv_account_friend);
        mTvFansCount = (TextView) findViewById(R.id.tv_account_fans);
        mLlAccountAttention = (LinearLayout) findViewById(R.id.ll_accout_friend);
        mLlAccountFans = (LinearLayout) findViewById(R.id.ll_accout_fans);
        mLlAccountAttention.setOnClickListener(this);
        mLlAccountFans.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //照片剪裁完成之后返回路径
        if (requestCode == 4455) {
            // This is checked before resultCode, so the profile is reloaded after the crop screen
            // returns for any reason, including cancel. The crop screen stored the new head.
            mUser = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
            // initData reads the freshly loaded mUser, so the nickname and avatar on screen pick
            // up any change.
            initData();
        } else {
            // Only camera results reach this branch. A successful capture (code 10) is forwarded
            // to the crop screen, and any non-OK result removes the temp file the camera was
            // given.
            if (resultCode == RESULT_OK) {
                if (requestCode == 10) {

                    Intent intent = new Intent(mContext, ClipPictureActivity.class);
                    intent.putExtra("filePath", mCurrentPhotoPath);
                    intent.putExtra("flag", 4455);
                    startActivityForResult(intent, 4455);
                }
            } else {
                // mCurrentPhotoPath stays null if takePhoto never created a file, so there is
                // nothing to delete.
                if (mCurrentPhotoPath != null) {
                    PictureUtil.deleteTempFile(mCurrentPhotoPath);
                }
            }
        }

    }

    /**
     * A new popup is built on each call. The type is passed through to setPopWindowsStatus, and
     * the popup is anchored bottom-centre over the R.id.parent view.
     */
    private void showWindows(int type) {
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        menuWindow.setPopWindowsStatus(type);
        menuWindow.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds a path in the app directory named from a timestamp with one-second resolution, so two
     * captures in the same second get the same name. It also records that path in
     * mCurrentPhotoPath, which onActivityResult relies on.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = format.format(new Date());
        String imageFileName = "sheqing_" + timeStamp + ".jpg";
        File image = new File(FileUtils.getDalrerioDir(mContext),
                imageFileName);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * 使用拍照的方式
     */
    public void takePhoto() {
        // EXTRA_OUTPUT tells the camera app to write the full image to the prepared file. Request
        // code 10 routes the result to the forwarding branch in onActivityResult.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(createImageFile()));
            startActivityForResult(takePictureIntent, 10);
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
    }

    /**
     * Routes the profile rows. The photo row shows the popup in mode 1, follows opens
     * ContactActivity with its title shown, fans opens AttentionedActivity, and back finishes this
     * screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_accout_photo:
                showWindows(1);
                break;
            case R.id.ll_accout_friend:
                intent = new Intent(mContext, ContactActivity.class);
                intent.putExtra("showTitle", true);
                startActivity(intent);
                break;
            case R.id.ll_accout_fans:
                intent = new Intent(mContext, AttentionedActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}
