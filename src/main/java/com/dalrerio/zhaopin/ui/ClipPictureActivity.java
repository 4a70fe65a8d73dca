/*
 * Crops the image named by the "filePath" extra and then either uploads the result as the
 * logged-in user's photo or hands its saved path back to the caller. The activity registers itself
 * as the WebAccountManager listener, so upload progress and the outcome come back through
 * startNetWorkRequest, endNetWorkRequest and editorAccountPhotoSuccess. The complete button clips
 * through ClipImageLayout, saves the bitmap on a worker thread and posts the file path to
 * uploadHandler. The handler checks mFlag to choose between uploading and finishing with the path.
 * onTouch separately does drag and pinch-zoom on an ImageView through a Matrix.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.application.App;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.AccountDAO;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.utils.FileUtils;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.widget.wanjiaview.ClipImageLayout;
import com.dalrerio.zhaopin.widget.wanjiaview.ClipView;
import com.dalrerio.zhaopin.widget.wanjiaview.CommonDialog;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

import java.io.File;

public class ClipPictureActivity extends BaseActivity implements 
	View.OnTouchListener,View.OnClickListener,IAccountManger {

    private UserDAO mUserDAO;
    private AccountDAO mAccountDAO;
    private User mUser;
	private ClipImageLayout mClipImageLayout;
	private ClipView mClipview;
    private LinearLayout mLLBack;
    private ImageView mIvComplete;
    /**
     * Source image path from the "filePath" extra, handed to ClipImageLayout in initView.
     */
    String mBitmapFile;
    /**
     * From the "flag" extra, defaulting to -1. Only 4455 triggers the server upload.
     */
    private int mFlag;
    private Bitmap mBitmap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_picture);
		App.getInstance().addActivity(this);
		// Must run before initView, which passes mBitmapFile to the clip layout.
		getIntentData();
		// The account manager is fetched by getInstance, and this activity is set as its callback
		// target so the photo upload reports back here.
		WebAccountManager.getInstance(mContext).setmIAccountManger(this);
		mUserDAO = UserDAO.getInstance(mContext);
		// The user with login flag 1. Its token authorizes the upload, and its header is updated
		// when the upload succeeds.
		mUser = mUserDAO.selectUserByIsLogin(1);
		initView();
	}
	
	private void initView() {
		mClipImageLayout=(ClipImageLayout)findViewById(R.id.src_pic);
		mIvComplete=(ImageView)findViewById(R.id.iv_complete);
		mIvComplete.setOnClickListener(this);
	    mLLBack=(LinearLayout)findViewById(R.id.ll_back);
	    mLLBack.setOnClickListener(this);
	    mClipImageLayout.setmBitmapFile(mBitmapFile);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases both the clipped bitmap and the layout's original bitmap. mBitmap is null if
		// the user never completed a clip.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		if (mClipImageLayout.getmOrgBitmap() != null) {
			mClipImageLayout.getmOrgBitmap().recycle();
			mClipImageLayout.setmOrgBitmap(null);
		}
		System.gc();
	}
	
	/**
	 * matrix is the live transform. savedMatrix snapshots it when a gesture starts.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	// 不同状态的表示：
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private int mode = NONE; // 初始状态

	// 第一个按下的手指的点
	private PointF start = new PointF();
	// 两个按下的手指的触摸点的中点
	private PointF mid = new PointF();
	/**
	 * Finger spacing when the second finger lands. Zoom scale is newDist / oldDist, so spreading
	 * from 100px to 150px gives 1.5.
	 */
	private float oldDist = 1f;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 手指压下屏幕
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
			// 屏幕上已有触点时又有手指按下
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Spacing of 10px or less leaves the gesture in DRAG. A tiny base distance would make
			// huge ratios: 2px growing to 20px would scale 10x.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;
		// Lifting any finger ends the gesture. A finger still down does not drag again until a new
		// ACTION_DOWN.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
			    // Resetting to the snapshot and applying the total offset from start keeps errors
			    // from building up across move events.
			    matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);//移动图片相对于刚才的位移
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
		
				// The same 10px guard as on pointer down. Below it the image keeps its last
				// transform.
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
        // Applied on every event. Returning true consumes ACTION_DOWN, which is what lets this
        // listener receive the following move and up events.
        view.setImageMatrix(matrix);
		return true;
	}

	// 触碰两点间距离
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 计算两个触摸点的中点
	private void midPoint(PointF point, MotionEvent event) {
		// For touches at (100,200) and (300,400) this sets mid to (200,300), the pivot for
		// postScale.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	//判断是否已经发送了 为了避免重复发送
	private int isClick=1;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// Result 1101 tells the caller no image was produced.
			setResult(1101);
			finish();
			break;
        case R.id.iv_complete:
        	if(isClick==1){
        		isClick=0;
			    mBitmap = mClipImageLayout.clip();
			    if(mBitmap!=null){
			    	// File saving runs off the main thread. The Message carries the absolute path
			    	// to uploadHandler, which was created with the activity and so runs on the
			    	// main thread.
			    	new Thread(){
				    	public void run(){
				    		File file=FileUtils.saveBitmap2Native(mContext, mBitmap,0);
				    		Message msg=new Message();
				    		msg.obj=file.getAbsolutePath();
				    		uploadHandler.sendMessage(msg);
				    	}
			    	}.start();
			    }else{
			    	System.gc();
			    	WindowsToast.makeText(mContext, mContext.getString(R.string.account_info_fail)).show();
			    }
        	}
			break;
		default:
			break;
		}
	}

	private Handler uploadHandler=new Handler(){
		public void handleMessage(Message msg) {
			String filePath=(String) msg.obj;
			// With 4455 the file is uploaded with the user's token. Otherwise the path goes back
			// under result code 4455 and the screen closes.
			if(mFlag==4455){//请求接口
			    WebAccountManager.getInstance(mContext).editerAccountPhoto(
						mContext, mUser.getDalrerioToken(), new File(filePath));
			}else{//只返回路径
				Intent intent=new Intent();
				intent.putExtra("filePath", filePath);
				setResult(4455, intent);
				finish();
			}
		};
	};

	private void getIntentData() {
		Intent intent = getIntent();
		mBitmapFile = intent.getStringExtra("filePath");
		mFlag=intent.getIntExtra("flag", -1);
	}

	@Override
	public void loginAction(UserComponment userComponment) {
		
	}

	@Override
	public void registerSuccess(UserComponment userComponment) {
		
	}

	@Override
	public void loginOutSuccess() {
		
	}

	@Override
	public void requestAccountList(AccountComponment accountComponment) {
		
	}

	@Override
	public void startNetWorkRequest(String message) {
		// Shows the progress dialog while the upload runs. Its handler adds no behaviour of its
		// own.
		CommonDialog.getInstance(mContext).showDialog(mContext, mContext.getString(R.string.modify_accout), 2, new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
			};
		});
	}

	@Override
	public void endNetWorkRequest(String message) {
		// Re-arms the complete button and closes the dialog opened in startNetWorkRequest.
		isClick=1;
		CommonDialog.getInstance(mContext).dismissDialog();
	}

	@Override
	public void netWorkError(String message) {
		WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
	}

	@Override
	public void editorAccountInfoSuccess(ResultBean bean) {
		
	}

	@Override
	public void modifyPhotoSuccess(ResultBean bean) {

	}

	@Override
	public void pwdModifySuccess(ResultNonBean bean) {
		
	}

	@Override
	public void findPwdWordSuccess() {
		
	}

	@Override
	public void editorAccountPhotoSuccess(ResultBean bean, String filePath) {
		CommonDialog.getInstance(mContext).dismissDialog();
		// Ret 0 means success: the returned data is stored as the user's header and saved through
		// UserDAO. Any other ret shows the server's message. Both paths set result 4455 and close
		// the screen.
		if(bean.getRet()==0){
			mUser.setHeader(bean.getData());
			mUserDAO.editorUserInfo(mUser);
			WindowsToast.makeText(mContext, mContext.getString(R.string.upload_success)).show();
		}else{
			WindowsToast.makeText(mContext, bean.getMsg()).show();
		}
        setResult(4455);
        finish();
	}

	@Override
	public void isExitUserName(ResultBean bean) {
		
	}

	@Override
	public UserInfo viewAcount(AccountComponment accountComponment) {
		return null;
	}

	@Override
	public void uploadHead(ResultBean bean) {
		
	}

	@Override
	public void editBeiZhuName(ResultBean bean) {
		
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
	public void getAccountIncome(AccountIncomeComponment bean) {
		
	}

	@Override
	public void accountPayChargeSuccess(PreChargeBean payBean) {
		
	}

	@Override
	public void userEditRole(ResultBean bean) {

	}
}
