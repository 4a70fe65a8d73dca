package com.dalrerio.zhaopin.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiahulian.common.crop.BJCommonImageCropHelper;
import com.baijiahulian.common.crop.ThemeConfig;
import com.baijiahulian.common.crop.model.PhotoInfo;
import com.google.gson.Gson;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.CarImageAdapter;
import com.dalrerio.zhaopin.adapter.DriverImageAdapter;
import com.dalrerio.zhaopin.adapter.RealPhotoImageAdapter;
import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.CityBean;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.bean.MediaInfo;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.TouristCity;
import com.dalrerio.zhaopin.bean.TripCarInfo;
import com.dalrerio.zhaopin.bean.TripCommentBean;
import com.dalrerio.zhaopin.bean.TripHome;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.TripPublicBean;
import com.dalrerio.zhaopin.bean.UserComponment;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IAccountManger;
import com.dalrerio.zhaopin.impl.IFileUploadListener;
import com.dalrerio.zhaopin.impl.IListenerNetWorkStatus;
import com.dalrerio.zhaopin.impl.ITouristList;
import com.dalrerio.zhaopin.impl.IWebTripService;
import com.dalrerio.zhaopin.logmanager.Logger;
import com.dalrerio.zhaopin.utils.FileUtils;
import com.dalrerio.zhaopin.utils.FormatVerify;
import com.dalrerio.zhaopin.utils.PermissionUtil;
import com.dalrerio.zhaopin.utils.PictureUtil;
import com.dalrerio.zhaopin.webmamager.WebAccountManager;
import com.dalrerio.zhaopin.webmamager.WebFileManager;
import com.dalrerio.zhaopin.webmamager.WebServiceManager;
import com.dalrerio.zhaopin.webmamager.WebTouriscityManager;
import com.dalrerio.zhaopin.widget.wanjiaview.NoScrollGridView;
import com.dalrerio.zhaopin.widget.wanjiaview.SelectPicPopupWindow;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布页面
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener, IWebTripService, ITouristList, IListenerNetWorkStatus{


	/**
	 * Title bar views, set up in initView: back is shown and closes the screen, the right icon is
	 * hidden.
	 */
	private TextView mTvTitle;
	private LinearLayout mLLBack;
	private ImageView mIvRight;
	
	
	/** 服务城市 */
	private TextView mEtAirportOne;
	/** 服务城市 */
	private TextView mEtAirportTwo;
	/** 服务城市 */
	private TextView mEtAirportThree;
	/** 服务城市 */
	private TextView mEtAirportFour;
	
	/**
	 * One clear button per city slot; each is shown only while its city field has text, through
	 * the TextWatchers registered in initView, and clicking it empties that field.
	 */
	private LinearLayout mLLClearOne;
	private LinearLayout mLLClearTwo;
	private LinearLayout mLLClearThree;
	private LinearLayout mLLClearFour;
	
	/**
	 * The four city fields in slot order, filled by initData so that the comma-separated city
	 * string of an existing listing can be spread over them by index.
	 */
	private List<TextView> mAirPortList = new ArrayList<>();
	
	
	/** 服务明细 */
	private EditText mEtDetail;
	
	private EditText mEtRealName;
	private EditText mEtPhone;
	
	private EditText mEtSchool;
	
	
	/**
	 * Each price field and its checkbox are kept in step: typing text checks the box, clearing the
	 * text unchecks it, and unchecking the box by hand clears the text. Prices are typed in whole
	 * units and multiplied by 100 when they are sent.
	 */
	private CheckBox mCbDCXD5;
	private CheckBox mCbDCXD7;
	private EditText mEtDCXD5;
	private EditText mEtDCXD7;
	
	private CheckBox mCbZB5;
	private CheckBox mCbZB7;
	private EditText mEtZb5;
	private EditText mEtZb7;
	
	private CheckBox mCbLYXL5;
	private CheckBox mCbLYXL7;
	private EditText mEtTSLV_5;
	private EditText mEtTSLV_7;
	
	/**
	 * Flat-fee items with no price field; initPublicBean sends them with a fixed price when
	 * checked.
	 */
	private CheckBox mCbBZJiJia;
	private CheckBox mCbHHJiJia;
	
	
	private  LinearLayout mLLRelease;
	
	//办证机甲说明
	private TextView mTvBZDetail;
	//货航机甲说明
	private TextView mTvHHDetail;
	
	//自定义编辑
	private TextView mTvEditTitle;
	
	private LinearLayout mLLlyxlTitle;
	
	private TextView mTvUploadJiaZhao;
	
	
	/**
	 * Overlay shown while a request is running; it is hidden again in netWorkError and when
	 * tripPublish reports a refused release.
	 */
	private LinearLayout mLLMask;
	
	private TextView mTvAddService;
	private TextView mTvPersonService;
	
	private EditText mEtMail;//邮箱

	private EditText mEtQianMing;//个性签名
	
	/**
	 * Existing listing passed in by the caller under "bean"; null means the form starts empty, and
	 * nothing is pre-filled or marked for deletion.
	 */
	private TripHome mTripHome;
	
	/** 驾照图片显示适配GridView*/
	private NoScrollGridView mScollGridViewDriver;
	/** 车辆图片显示适配GridView*/
	private NoScrollGridView mScollGridViewCarPicture;
	
	/**
	 * 上传头像
	 */
	private NoScrollGridView mGvRealPhoto;
	/**
	 * Head-photo grid adapter and its list; entries follow the same MediaInfo flags as the car and
	 * licence lists and are uploaded through the account manager instead of the file manager.
	 */
	private RealPhotoImageAdapter mRealPhotoImageAdapter;
	private List<MediaInfo> mRealPhotoPictureList = new ArrayList<>();
	
	
	/** 驾照图片显示适配器 */
	private DriverImageAdapter mDriverImageAdapter;
	/** 汽车图片显示适配器*/
	private CarImageAdapter mCarImageAdapter;
	
	/** 头像选择器*/
	private SelectPicPopupWindow mPhotoMenuWindow;
	/** 汽车图片选择器*/
	private SelectPicPopupWindow mCarMenuWindow;
	/** 驾照选择器*/
	private SelectPicPopupWindow mDriverMenuWindow; 
	
	/** 汽车图片列表*/
	private List<MediaInfo> mCarPictureList = new ArrayList<>();
	/** 驾照图片列表 */
	private List<MediaInfo> mDriverPictureList = new ArrayList<>();
	
	
	/** 调用系统相机路径 */
	private String mCurrentPhotoPath;
	
	
	/**
	 * Handler 处理
	 */
	private Handler mUploadHandler = new Handler() {
		
		// Dispatches on msg.what: 0, 1 and 6 are sent by the compress threads when they finish and
		// start the car, licence and head uploads; 2, 3 and 4 are sent by the gallery pickers and
		// redraw the grid before starting compression. The Handler is created while the activity
		// is built, so these steps run on that thread rather than on the compress threads.
		public void handleMessage(Message msg) {
			if(msg.what == 0) {
				// Only entries that have a compressed file and are not yet uploaded (load flag
				// other than 1) are sent, so entries whose compression failed and entries already
				// marked done are passed over on every new round.
				for(int i = 0; i < mCarPictureList.size(); i++) {
					final MediaInfo info = mCarPictureList.get(i);
					if(info.getCompressFile() != null) {
						if(info.getLoadFlag() != 1) {
							WebFileManager.getInstance(mContext).upload("car", info.getCompressFile(), new IFileUploadListener() {
								
								@Override
								public void uploadFileSuccess(ResultBean bean, String filePath) {
									/** 文件上传成功 */
									for(int i = 0; i < mCarPictureList.size(); i++) {
										MediaInfo info = mCarPictureList.get(i);
										if(info.getNetWorkPicFlag() != 1) {
											if(filePath.equals(info.getCompressFile())) {
												info.setUploadUrl(bean.getData());
												info.setLoadFlag(1);
												break;
											}
										}	
									}
									// Redraws the car grid so the per-image upload state shown by
									// the adapter follows the new flags.
									initCarMediaData(mCarPictureList);
								}
								
								@Override
								public void uploadFileFail(String filePath) {
									// Flag 2 marks a failed upload; checkPicUploadError looks for
									// it and blocks release with an error toast until the image is
									// replaced.
									for(int i = 0; i < mCarPictureList.size(); i++) {
										MediaInfo info = mCarPictureList.get(i);
										if(info.getNetWorkPicFlag() != 1) {
											if(filePath.equals(info.getCompressFile())) {
												info.setLoadFlag(2);
												break;
											}
										}	
									}
									initCarMediaData(mCarPictureList);
								}
								
								@Override
								public void startNetWorkRequest(String message) {
									
								}
								
								@Override
								public void netWorkError(String message) {
									
								}
								
								@Override
								public void endNetWorkRequest(String message) {
									
								}
							});
						}
					}
				}
			} else if(msg.what == 1) {
				// Same round as for car images, run over the licence list and redrawn through
				// initDriverMediaData.
				for(int i = 0; i < mDriverPictureList.size(); i++) {
					final MediaInfo info = mDriverPictureList.get(i);
					if(info.getCompressFile() != null) {
						if(info.getLoadFlag() != 1) {
							WebFileManager.getInstance(mContext).upload("car", info.getCompressFile(), new IFileUploadListener() {
								
								@Override
								public void uploadFileSuccess(ResultBean bean, String filePath) {
									/** 文件上传成功 */
									for(int i = 0; i < mDriverPictureList.size(); i++) {
										MediaInfo info = mDriverPictureList.get(i);
										if(info.getNetWorkPicFlag() != 1) {
											if(filePath.equals(info.getCompressFile())) {
												info.setUploadUrl(bean.getData());
												info.setLoadFlag(1);
												break;
											}
										}	
									}
									initDriverMediaData(mDriverPictureList);
								}
								
								@Override
								public void uploadFileFail(String filePath) {
									// A failed licence upload is marked with flag 2, which
									// checkPicUploadError reports on release.
									for(int i = 0; i < mDriverPictureList.size(); i++) {
										MediaInfo info = mDriverPictureList.get(i);
										if(info.getNetWorkPicFlag() != 1) {
											if(filePath.equals(info.getCompressFile())) {
												info.setLoadFlag(2);
												break;
											}
										}	
									}
									initDriverMediaData(mDriverPictureList);
								}
								
								@Override
								public void startNetWorkRequest(String message) {
									
								}
								
								@Override
								public void netWorkError(String message) {
									
								}
								
								@Override
								public void endNetWorkRequest(String message) {
									
								}
							});
						}
					}
				}
			} else if(msg.what == 6) { //上传的头像
				// Head photos go through WebAccountManager instead: a listener is registered on
				// the shared manager instance, then editerAccountPhoto sends the compressed file
				// with the user's token.
				for(int i = 0; i < mRealPhotoPictureList.size(); i++) {
					final MediaInfo info = mRealPhotoPictureList.get(i);
					if(info.getCompressFile() != null) {
						if(info.getLoadFlag() != 1) {
							WebAccountManager.getInstance(mContext).setmIAccountManger(new IAccountManger() {
								
								@Override
								public void isExitUserName(ResultBean resultBean) {}
								
								@Override
								public void editBeiZhuName(ResultBean bean) {}
								
								@Override
								public UserInfo viewAcount(AccountComponment bean) {
									return null;
								}
								
								@Override
								public void uploadHead(ResultBean bean) {}
								
								@Override
								public void userEditRole(ResultBean resultBean) {}
								
								@Override
								public void searchAccount(AccountComponment bean) {}
								
								@Override
								public void requestAccountList(AccountComponment bean) {}
								
								@Override
								public void registerSuccess(UserComponment bean) {}
								
								@Override
								public void pwdModifySuccess(ResultNonBean bean) {}
								
								@Override
								public void netWorkError(String message) {
									/** 文件上传失败 */
									for(int i = 0; i < mRealPhotoPictureList.size(); i++) {
										MediaInfo info = mRealPhotoPictureList.get(i);
										if(info.getNetWorkPicFlag() != 1) {
											if(message.equals(info.getCompressFile())) {
												info.setLoadFlag(2);
												break;
											}
										}	
									}
									initRealPhotoAdapter();
								}
								
								@Override
								public void modifyPhotoSuccess(ResultBean bean) {}
								
								@Override
								public void loginOutSuccess() {}
								
								@Override
								public void loginAction(UserComponment bean) {}
								
								@Override
								public void startNetWorkRequest(String message) {}
								
								@Override
								public void initUserInfo(UserComponment bean) {}
								
								@Override
								public void getAccountIncome(AccountIncomeComponment conponment) {}
								
								@Override
								public void findPwdWordSuccess() {}
								
								/** 修改头像 */
								@Override
								public void editorAccountPhotoSuccess(ResultBean bean, String filePath) {
									// A successful head upload also writes the new header URL into
									// mUser and saves it through UserDAO, before marking the list
									// entry as uploaded and redrawing the grid.
									mUser.setHeader(bean.getData());
									UserDAO.getInstance(mContext).editorUserInfo(mUser);
									for(int i = 0; i < mRealPhotoPictureList.size(); i++) {
										MediaInfo info = mRealPhotoPictureList.get(i);
										if(info.getNetWorkPicFlag() != 1) {
											if(filePath.equals(info.getCompressFile())) {
												info.setUploadUrl(bean.getData());
												info.setLoadFlag(1);
												break;
											}
										}	
									}
									initRealPhotoAdapter();
								}
								
								@Override
								public void editorAccountInfoSuccess(ResultBean bean) {}
								
								@Override
								public void endNetWorkRequest(String message) {}
								
								@Override
								public void accountPayChargeSuccess(PreChargeBean bean) {}
								
								@Override
								public void accountAuthSuccess(UserComponment bean) {}
							});
							WebAccountManager.getInstance(mContext).editerAccountPhoto(mContext, mUser.getDalrerioToken(), new File(info.getCompressFile()));
						}
					}	
				}
			} else if(msg.what == 2) {
				// Gallery result for cars: the adapter is rebuilt over the list before the
				// compress thread starts, so the new entries show at once while they are still
				// being compressed.
				initCarImageAdapter();
				compressCarFileList();
			} else if(msg.what == 3) {
				// Licence and head results refresh the grid first as well, then compress;
				// compression ends by posting message 1 or 6 to start the upload.
				initDriverMediaData(mDriverPictureList);
				compressDriverFileList();
			} else if(msg.what == 4) {
				initRealPhotoAdapter();
				compressPhotoFileList();
			}
		}
	};
	
	/**
	 * 拍照，相册选择
	 */
	private View.OnClickListener itemsPhotoOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The popup is closed first; ll_video opens the camera (only if camera permission is
			// granted, otherwise a toast) and ll_capture opens the multi-image picker.
			mPhotoMenuWindow.dismiss();
			switch (v.getId()) {
			case R.id.ll_video:
				if(PermissionUtil.isPermissionCamera(mContext)) {
					// Type 2 makes takePhoto use request code 12, which onActivityResult adds to
					// the head-photo list.
					takePhoto(2);
				} else {
					WindowsToast.makeText(mContext, mContext.getString(R.string.camear_permission)).show();
				}
				break;
			case R.id.ll_capture:
				/** 相册选择*/
				int count = 0;
				List<PhotoInfo> photoList = new ArrayList<>();
				for(int i = 0; i < mRealPhotoPictureList.size(); i++) {
					MediaInfo mediaInfo = mRealPhotoPictureList.get(i);
					if(mediaInfo.getNetWorkPicFlag() == 1) {
						count++;
						continue;
					} else {
						if(mediaInfo.getType() != -1) {
							PhotoInfo photoInfo = new PhotoInfo();
							photoInfo.setPhotoPath(mediaInfo.getFilePath());
							photoList.add(photoInfo);
						}
					}
				}
				
				// custom option
				BJCommonImageCropHelper.openImageMulti(mContext, photoList, ((1 - count)), new ThemeConfig.Builder().setMainElementsColor(Color.parseColor("#00ccff")).setTitlebarRightButtonText(R.string.complete).build(),new BJCommonImageCropHelper.OnHandlerResultCallback() {
	                @Override
	                public void onHandlerSuccess(List<PhotoInfo> resultList) {
	                	
	                	// Merges the picker result: a path is appended only if no local entry
	                	// already has it, so picking the same file again does not duplicate it;
	                	// message 4 then redraws and compresses.
	                	for(int i = 0; i < resultList.size(); i ++) {
	                		boolean isExist = false;
	                		PhotoInfo photoInfo = resultList.get(i);
	                		for(int j = 0; j < mRealPhotoPictureList.size(); j++) {
	                			MediaInfo bean = mRealPhotoPictureList.get(j);
	                			if(bean.getNetWorkPicFlag() != 1) {
	                				if(bean.getFilePath().equals(photoInfo.getPhotoPath())) {
	                					isExist = true;
	                					break;
	                				}
	                			}	
	                		}
	                		if(!isExist) {
	                			MediaInfo mediaInfo = new MediaInfo();
		                		mediaInfo.setFilePath(photoInfo.getPhotoPath());
		                		mRealPhotoPictureList.add(mediaInfo);
	                		}
	                	}
	                	mUploadHandler.sendEmptyMessage(4);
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
	
	/**
	 * 拍照，相册选择
	 */
	private View.OnClickListener itemsDriverOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Licence popup: camera uses type 0, which maps to request code 10.
			mDriverMenuWindow.dismiss();
			switch (v.getId()) {
			case R.id.ll_video:
				if(PermissionUtil.isPermissionCamera(mContext)) {
					takePhoto(0);
				} else {
					WindowsToast.makeText(mContext, mContext.getString(R.string.camear_permission)).show();
				}
				break;
			case R.id.ll_capture:
				/** 相册选择*/
				int count = 0;
				List<PhotoInfo> photoList = new ArrayList<>();
				for(int i = 0; i < mDriverPictureList.size(); i++) {
					MediaInfo mediaInfo = mDriverPictureList.get(i);
					if(mediaInfo.getNetWorkPicFlag() == 1) {
						count++;
						continue;
					} else {
						if(mediaInfo.getType() != -1) {
							PhotoInfo photoInfo = new PhotoInfo();
							photoInfo.setPhotoPath(mediaInfo.getFilePath());
							photoList.add(photoInfo);
						}
					}
				}
				
				// custom option
				BJCommonImageCropHelper.openImageMulti(mContext, photoList, (1 - count), new ThemeConfig.Builder().setMainElementsColor(Color.parseColor("#00ccff")).setTitlebarRightButtonText(R.string.complete).build(),new BJCommonImageCropHelper.OnHandlerResultCallback() {
	                @Override
	                public void onHandlerSuccess(List<PhotoInfo> resultList) {
	                	
	                	// Adds each picked path not already present among local entries, then
	                	// message 3 redraws and compresses the licence list.
	                	for(int i = 0; i < resultList.size(); i ++) {
	                		boolean isExist = false;
	                		PhotoInfo photoInfo = resultList.get(i);
	                		for(int j = 0; j < mDriverPictureList.size(); j++) {
	                			MediaInfo bean = mDriverPictureList.get(j);
	                			if(bean.getNetWorkPicFlag() != 1) {
	                				if(bean.getFilePath().equals(photoInfo.getPhotoPath())) {
	                					isExist = true;
	                					break;
	                				}
	                			}	
	                		}
	                		if(!isExist) {
	                			MediaInfo mediaInfo = new MediaInfo();
		                		mediaInfo.setFilePath(photoInfo.getPhotoPath());
		                		mDriverPictureList.add(mediaInfo);
	                		}
	                	}
	                	mUploadHandler.sendEmptyMessage(3);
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
	
	/**
	 * 拍照，相册选择
	 */
	private View.OnClickListener itemsCarOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Car popup: camera uses type 1, which maps to request code 9.
			mCarMenuWindow.dismiss();
			switch (v.getId()) {
			case R.id.ll_video:
				if(PermissionUtil.isPermissionCamera(mContext)) {
					takePhoto(1);
				} else {
					WindowsToast.makeText(mContext, mContext.getString(R.string.camear_permission)).show();
				}
				break;
			case R.id.ll_capture:
				/** 相册选择*/
				int count = 0;
				List<PhotoInfo> photoList = new ArrayList<>();
				for(int i = 0; i < mCarPictureList.size(); i++) {
					MediaInfo mediaInfo = mCarPictureList.get(i);
					if(mediaInfo.getNetWorkPicFlag() == 1) {
						count++;
						continue;
					} else {
						if(mediaInfo.getType() != -1) {
							PhotoInfo photoInfo = new PhotoInfo();
							photoInfo.setPhotoPath(mediaInfo.getFilePath());
							photoList.add(photoInfo);
						}
					}
				}
				
				// custom option
				BJCommonImageCropHelper.openImageMulti(mContext, photoList, (3 - count), new ThemeConfig.Builder().setMainElementsColor(Color.parseColor("#00ccff")).setTitlebarRightButtonText(R.string.complete).build(),new BJCommonImageCropHelper.OnHandlerResultCallback() {
	                @Override
	                public void onHandlerSuccess(List<PhotoInfo> resultList) {
	                	
	                	// Same merge as the other pickers; isExist is reassigned per local entry
	                	// but the loop stops at the first match, so the result is the same as
	                	// setting it only on a match.
	                	for(int i = 0; i < resultList.size(); i ++) {
	                		boolean isExist = false;
	                		PhotoInfo photoInfo = resultList.get(i);
	                		for(int j = 0; j < mCarPictureList.size(); j++) {
	                			MediaInfo bean = mCarPictureList.get(j);
	                			if(bean.getNetWorkPicFlag() != 1) {
	                				isExist = bean.getFilePath().equals(photoInfo.getPhotoPath());
	                				if(isExist) {
	                					break;
	                				}
	                			}	
	                		}
	                		if(!isExist) {
	                			MediaInfo mediaInfo = new MediaInfo();
		                		mediaInfo.setFilePath(photoInfo.getPhotoPath());
		                		mCarPictureList.add(mediaInfo);
	                		}
	                	}
	                	mUploadHandler.sendEmptyMessage(2);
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

	
	/**
	 * Builds a new adapter on every call and rebinds the grid. A tap at position equal to the list
	 * size is the extra add cell and opens the picker popup; any other tap opens
	 * PhotoDeleteActivity on that image with request 1001.
	 */
	private void initCarImageAdapter() {
		/** 初始化图片列表*/
		mCarImageAdapter = new CarImageAdapter(mContext, mCarPictureList, mOptionsStyle);
		mScollGridViewCarPicture.setAdapter(mCarImageAdapter);
		mScollGridViewCarPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				/** 跳转到大图界面 */
				if(position == mCarPictureList.size()) {
					/** 点击添加 */
					showCarWindows(1);
				} else {
					Intent intent = new Intent(mContext, PhotoDeleteActivity.class);
					intent.putExtra("photo_list", (Serializable)mCarPictureList);
					intent.putExtra("photo_list_initial_index", position);
					intent.putExtra("type", 0);
					intent.putExtra("urlType", 0);
					intent.putExtra("code", 1001);
					// The edited list comes back matched on resultCode 1001, not on the request
					// code, in onActivityResult.
					startActivityForResult(intent, 1001);
				}
			}
		});
	}
	
	/**
	 * Same wiring for the head photo, using code 1002 for the PhotoDeleteActivity round trip.
	 */
	private void initRealPhotoAdapter() {
		/** 初始化图片列表*/
		mRealPhotoImageAdapter = new RealPhotoImageAdapter(mContext, mRealPhotoPictureList, mOptionsStyle);
		mGvRealPhoto.setAdapter(mRealPhotoImageAdapter);
		mGvRealPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				/** 跳转到大图界面 */
				if(position == mRealPhotoPictureList.size()) {
					/** 点击添加 */
					showPhotoWindows(1);
				} else {
					Intent intent = new Intent(mContext, PhotoDeleteActivity.class);
					intent.putExtra("photo_list", (Serializable)mRealPhotoPictureList);
					intent.putExtra("photo_list_initial_index", position);
					intent.putExtra("type", 0);
					intent.putExtra("urlType", 0);
					intent.putExtra("code", 1002);
					startActivityForResult(intent, 1002);
				}
			}
		});
	}
	
	/**
	 * Same wiring for the licence photo, using code 1000 for the PhotoDeleteActivity round trip.
	 */
	private void initDriverImageAdapter() {
		/** 初始化图片列表*/
		mDriverImageAdapter = new DriverImageAdapter(mContext, mDriverPictureList, mOptionsStyle);
		mScollGridViewDriver.setAdapter(mDriverImageAdapter);
		mScollGridViewDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				/** 跳转到大图界面 */
				if(position == mDriverPictureList.size()) {
					/** 点击添加 */
					showDriverWindows(1);
				} else {
					Intent intent = new Intent(mContext, PhotoDeleteActivity.class);
					intent.putExtra("photo_list", (Serializable)mDriverPictureList);
					intent.putExtra("photo_list_initial_index", position);
					intent.putExtra("type", 0);
					intent.putExtra("urlType", 0);
					intent.putExtra("code", 1000);
					startActivityForResult(intent, 1000);
				}
			}
		});
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		
		// Clear buttons start with whatever visibility the layout gives them; the city watchers
		// below switch them as text changes.
		mLLClearOne = (LinearLayout)findViewById(R.id.ll_clear_1);
		mLLClearTwo = (LinearLayout)findViewById(R.id.ll_clear_2);
		mLLClearThree = (LinearLayout)findViewById(R.id.ll_clear_3);
		mLLClearFour = (LinearLayout)findViewById(R.id.ll_clear_4);
		
		mLLClearOne.setOnClickListener(this);
		mLLClearTwo.setOnClickListener(this);
		mLLClearThree.setOnClickListener(this);
		mLLClearFour.setOnClickListener(this);
		
		mEtMail = (EditText)findViewById(R.id.et_mail);
		mEtQianMing = (EditText)findViewById(R.id.et_gexing_qianming);
		
		
		mGvRealPhoto = (NoScrollGridView)findViewById(R.id.gv_photo);
		
		
		mEtTSLV_5 = (EditText)findViewById(R.id.et_lylx_5_1);
		mEtTSLV_7 = (EditText)findViewById(R.id.et_lylx_7_1);
		mCbLYXL5 = (CheckBox)findViewById(R.id.cb_lylx_5_1);
		mCbLYXL7 = (CheckBox)findViewById(R.id.cb_lylx_7_1);
		
		mCbBZJiJia = (CheckBox)findViewById(R.id.cb_jijia_5);
		mCbHHJiJia = (CheckBox)findViewById(R.id.cb_hh_jijia_5);
		
		mTvEditTitle = (TextView)findViewById(R.id.tv_edit_title);
		
		
		mTvBZDetail = (TextView)findViewById(R.id.tv_bz_detail);
		mTvHHDetail = (TextView)findViewById(R.id.tv_hh_detail);
		mTvBZDetail.setOnClickListener(this);
		mTvHHDetail.setOnClickListener(this);
		
		mLLlyxlTitle = (LinearLayout)findViewById(R.id.ll_lyxl_title);
		
		mTvUploadJiaZhao = (TextView)findViewById(R.id.tv_upload_jiazao);
		
		mLLMask = (LinearLayout)findViewById(R.id.ll_mask);
		
		mTvAddService = (TextView)findViewById(R.id.tv_add_sevice);
		mTvPersonService = (TextView)findViewById(R.id.tv_persion_service);
		
		mScollGridViewDriver = (NoScrollGridView)findViewById(R.id.gv_driver);
		mScollGridViewCarPicture = (NoScrollGridView)findViewById(R.id.gv_car);
		
		mLLRelease = (LinearLayout)findViewById(R.id.ll_release);
		
		mLLlyxlTitle.setOnClickListener(this);
		mEtDCXD5 = (EditText)findViewById(R.id.et_5_1);
		// The watcher reads mCbDCXD5 only when the text changes, so the checkbox being looked up
		// further down is fine as long as no text is set before that lookup runs.
		mEtDCXD5.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// Empty text unchecks the box and any text checks it, so setting a price in
				// initData also ticks its checkbox.
				if(TextUtils.isEmpty(editable.toString())) {
					mCbDCXD5.setChecked(false);
				} else {
					mCbDCXD5.setChecked(true);
				}
			}
		});
		mEtDCXD7 = (EditText)findViewById(R.id.et_7_1);
		mEtDCXD7.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable.toString())) {
					mCbDCXD7.setChecked(false);
				} else {
					mCbDCXD7.setChecked(true);
				}
			}
		});
		
		mEtRealName = (EditText)findViewById(R.id.et_realname);
		mEtPhone = (EditText)findViewById(R.id.et_haiwai_phone);
		
		mEtSchool = (EditText)findViewById(R.id.et_shool);
		
		mEtAirportOne = (TextView)findViewById(R.id.et_airport_1);
		mEtAirportTwo = (TextView)findViewById(R.id.et_airport_2);
		mEtAirportThree = (TextView)findViewById(R.id.et_airport_3);
		mEtAirportFour = (TextView)findViewById(R.id.et_airport_4);
		mEtAirportTwo.setOnClickListener(this);
		mEtAirportThree.setOnClickListener(this);
		mEtAirportFour.setOnClickListener(this);
		
		// These checkboxes are assigned after the watchers that use them were registered; they
		// must exist before initData sets any price text.
		mCbDCXD5 = (CheckBox)findViewById(R.id.cb_jieji_5_1);
		mCbDCXD7 = (CheckBox)findViewById(R.id.cb_jieji_7_1);
		
		
		mCbZB5 = (CheckBox)findViewById(R.id.cb_zb_5_1);
		mCbZB7 = (CheckBox)findViewById(R.id.cb_zb_7_1);
		
		mCbZB5.setOnClickListener(this);
		mCbZB7.setOnClickListener(this);
		mCbLYXL5.setOnClickListener(this);
		mCbLYXL7.setOnClickListener(this);
		mEtZb5 = (EditText)findViewById(R.id.et_zb_5_1);
		// Same text-to-checkbox rule for the 5-seat price of type 4.
		mEtZb5.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable.toString())) {
					mCbZB5.setChecked(false);
				} else {
					mCbZB5.setChecked(true);
				}
			}
		});
		mEtZb7 = (EditText)findViewById(R.id.et_zb_7_1);
		// Same text-to-checkbox rule for the 7-seat price of type 4.
		mEtZb7.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable.toString())) {
					mCbZB7.setChecked(false);
				} else {
					mCbZB7.setChecked(true);
				}
			}
		});
		mCbDCXD5.setOnClickListener(this);
		mCbDCXD7.setOnClickListener(this);
		mEtDetail = (EditText)findViewById(R.id.et_service_detail);
		
		// The detail field scrolls its own text; the cursor is placed at the end of the current
		// content.
		mEtDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
		mEtDetail.setSelection(mEtDetail.getText().length(), mEtDetail.getText().length());
		mEtDetail.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is on the detail field the parent is told not to take the touch
				// events, so its text scrolls instead of the page; on ACTION_UP the parent gets
				// them back. Returning false keeps the EditText's own touch handling.
				v.getParent().requestDisallowInterceptTouchEvent(true);  
		        switch (event.getAction() & MotionEvent.ACTION_MASK) {  
		        case MotionEvent.ACTION_UP:  
		            v.getParent().requestDisallowInterceptTouchEvent(false);  
		            break;  
		        }  
		        return false; 
			}
		});
		
		// The hint is shown at 15 dp, since the second argument of AbsoluteSizeSpan makes the size
		// device-independent.
		SpannableString s = new SpannableString(mContext.getString(R.string.release_hint));  
		AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(15,true);  
        s.setSpan(textSize, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        mEtDetail.setHint(s);
		
		
		mLLBack = (LinearLayout)findViewById(R.id.ll_back);
		mIvRight = (ImageView)findViewById(R.id.iv_right);
		mTvTitle = (TextView)findViewById(R.id.tv_main_title_info);
		mIvRight.setVisibility(View.GONE);
		mTvTitle.setText(mContext.getString(R.string.release));
		mLLBack.setVisibility(View.VISIBLE);
		mLLBack.setOnClickListener(this);
		mLLRelease.setOnClickListener(this);
		mEtAirportOne.setOnClickListener(this);
		
		SpannableString mspAddService = new SpannableString(mContext.getString(R.string.add_service));
		SpannableString mspPersionService = new SpannableString(mContext.getString(R.string.persion_service));
		
		// Greys characters 6 to 11 and 6 to 10 of the two resource strings; setSpan throws
		// IndexOutOfBoundsException if a translation is shorter than these ends, so the indices
		// must follow the string text.
		mspAddService.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_bbb)), 6, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mspPersionService.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_bbb)), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		SpannableString mUploadJiaZhao = new SpannableString(mContext.getString(R.string.upload_jiazhao));
		// Greys everything from character 6 to the end of the licence prompt string.
		mUploadJiaZhao.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.dark_bbb)), 6, mContext.getString(R.string.upload_jiazhao).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mTvAddService.setText(mspAddService);
		mTvPersonService.setText(mspPersionService);
		
		mTvUploadJiaZhao.setText(mUploadJiaZhao);
		
		
		// Same text-to-checkbox rule for the two type 7 prices.
		mEtTSLV_5.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable.toString())) {
					mCbLYXL5.setChecked(false);
				} else {
					mCbLYXL5.setChecked(true);
				}
			}
		});
		
		
		mEtTSLV_7.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable.toString())) {
					mCbLYXL7.setChecked(false);
				} else {
					mCbLYXL7.setChecked(true);
				}
			}
		});
		
		
		// City fields are filled by the city picker or by initData; each watcher shows its clear
		// button while the field has text and hides it when emptied.
		mEtAirportOne.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable.toString())) {
					mLLClearOne.setVisibility(View.GONE);
				} else {
					mLLClearOne.setVisibility(View.VISIBLE);
				}
			}
		});
		
		mEtAirportTwo.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable.toString())) {
					mLLClearTwo.setVisibility(View.GONE);
				} else {
					mLLClearTwo.setVisibility(View.VISIBLE);
				}
			}
		});
		
		
		mEtAirportThree.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable.toString())) {
					mLLClearThree.setVisibility(View.GONE);
				} else {
					mLLClearThree.setVisibility(View.VISIBLE);
				}
			}
		});
		
		mEtAirportFour.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if(TextUtils.isEmpty(editable.toString())) {
					mLLClearFour.setVisibility(View.GONE);
				} else {
					mLLClearFour.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * 获取intent参数
	 */
	private void getIntentData() {
		// Null when the screen is opened for a new listing; initData and initPublicBean both
		// branch on that.
		mTripHome = (TripHome)getIntent().getSerializableExtra("bean");
	}
	
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		
		
		// Slot order one to four is the order in which cities are read from and written back to
		// the comma-separated string.
		mAirPortList.add(mEtAirportOne);
		mAirPortList.add(mEtAirportTwo);
		mAirPortList.add(mEtAirportThree);
		mAirPortList.add(mEtAirportFour);
		
		/** 初始化基本信息*/
		if(mTripHome != null) {
			// Every lookup goes through getData().getUserinfo(), so an existing listing must carry
			// that object.
			mEtRealName.setText(mTripHome.getData().getUserinfo().getName());
			mEtPhone.setText(mTripHome.getData().getUserinfo().getPhone());
			mEtSchool.setText(mTripHome.getData().getUserinfo().getUniversity());
			mEtDetail.setText(mTripHome.getData().getUserinfo().getContent());
			mEtMail.setText(mTripHome.getData().getUserinfo().getEmail());
			mEtQianMing.setText(mTripHome.getData().getUserinfo().getTitle());
			
			// Cursors are moved to the end of the filled text so editing continues after it.
			mEtRealName.setSelection(mEtRealName.getText().toString().length());
			mEtPhone.setSelection(mEtPhone.getText().toString().length());
			mEtSchool.setSelection(mEtSchool.getText().toString().length());
			mEtDetail.setSelection(mEtDetail.getText().toString().length());
			mEtMail.setSelection(mEtMail.getText().toString().length());
			mEtQianMing.setSelection(mEtQianMing.getText().toString().length());
			
			// The server city string is split on commas and spread over the slots; it may hold at
			// most four names because get(i) indexes the four-slot list. With "A,B", slots one and
			// two get A and B and slots three and four are cleared.
			String[] cityList = mTripHome.getData().getUserinfo().getCity().split(",");
			int i = 0;
			for(; i < cityList.length; i++) {
				mAirPortList.get(i).setText(cityList[i]);
			}
			for(int j = cityList.length ; j < mAirPortList.size(); j++) {
				mAirPortList.get(j).setText("");
			}
			
			/** 服务项集合 */
			if(mTripHome.getList() != null) { //车辆项目
				List<TripCarInfo> tripCarInfoList = mTripHome.getList();
				// Type 3, 4 and 7 items carry a price per seating of 5 or 7; types 5 and 6 only
				// tick their flat-fee boxes. Prices are divided by 100 to turn the stored amount
				// back into the typed unit.
				for(i = 0; i < tripCarInfoList.size(); i++) {
					TripCarInfo bean = tripCarInfoList.get(i);
					if(bean.getType() == 3) {
						if(bean.getSeating() == 5) {
							mCbDCXD5.setChecked(true);
							mEtDCXD5.setText(String.valueOf((bean.getPrice()/100)));
							mEtDCXD5.setEnabled(true);
						} else if(bean.getSeating() == 7) {
							mCbDCXD7.setChecked(true);
							mEtDCXD7.setText(String.valueOf((bean.getPrice()/100)));
							mEtDCXD7.setEnabled(true);
						}
					} else if(bean.getType() == 4) {
						if(bean.getSeating() == 5) {
							mCbZB5.setChecked(true);
							mEtZb5.setText(String.valueOf((bean.getPrice()/100)));
							mEtZb5.setEnabled(true);
						} else if(bean.getSeating() == 7) {
							mCbZB7.setChecked(true);
							mEtZb7.setText(String.valueOf((bean.getPrice()/100)));
							mEtZb7.setEnabled(true);
						}
					} else if(bean.getType() == 7) {
						// A type 7 item with a blank title falls back to the default title string;
						// otherwise the saved custom title is shown.
						if(bean.getTitle().toString().trim().equals("")) {
							mTvEditTitle.setText(mContext.getString(R.string.lyxl_service));
						} else {
							mTvEditTitle.setText(bean.getTitle());
						}
						
						if(bean.getSeating() == 5) {
							mCbLYXL5.setChecked(true);
							mEtTSLV_5.setText(String.valueOf((bean.getPrice()/100)));
							mEtTSLV_5.setEnabled(true);
						} else if(bean.getSeating() == 7) {
							mCbLYXL7.setChecked(true);
							mEtTSLV_7.setText(String.valueOf((bean.getPrice()/100)));
							mEtTSLV_7.setEnabled(true);
						}
					} else if(bean.getType() == 5) {
						mCbBZJiJia.setChecked(true);
					}  else if(bean.getType() == 6) {
						mCbHHJiJia.setChecked(true);
					}
				}
			}
			
			/** 驾照图片*/
			MediaInfo media = new MediaInfo();
			media.setType(1);
			media.setNetWorkPicFlag(1);
			media.setLoadFlag(1);
			media.setUploadUrl(mTripHome.getData().getUserinfo().getDrivingLicense());
			media.setFilePath(mTripHome.getData().getUserinfo().getDrivingLicense());
			mDriverPictureList.add(media);
			initDriverMediaData(mDriverPictureList);
			
			/** 车辆图片*/
			String[] carImgs = mTripHome.getData().getUserinfo().getCarImg().split(",");
			for(i = 0; i < carImgs.length; i++) {
				MediaInfo bean = new MediaInfo();
				bean.setType(1);
				bean.setLoadFlag(1);
				bean.setFilePath(carImgs[i]);
				bean.setUploadUrl(carImgs[i]);
				bean.setNetWorkPicFlag(1);
				mCarPictureList.add(bean);
			}
			initCarMediaData(mCarPictureList);
			
			/** 个人头像*/
			MediaInfo mediaPhoto = new MediaInfo();
			mediaPhoto.setType(1);
			mediaPhoto.setNetWorkPicFlag(1);
			mediaPhoto.setLoadFlag(1);
			mediaPhoto.setUploadUrl(mTripHome.getData().getAccount().getHead());
			mediaPhoto.setFilePath(mTripHome.getData().getAccount().getHead());
			mRealPhotoPictureList.add(mediaPhoto);
			initRealPhotoAdapter();
			
		} else {
			// For a new listing the grids are only refreshed with their empty lists.
			initDriverMediaData(mDriverPictureList);
			initCarMediaData(mCarPictureList);
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the intent is read first, views are looked up, the three adapters are
		// created, and only then does initData run, because it pushes lists into those adapters.
		setContentView(R.layout.activity_release);
		/** 获取跳转参数 */
		getIntentData();
		/** 初始化组件 */
		initView();
		/** 初始化车辆图片 */
		initCarImageAdapter();
		/** 初始化驾照图片 */
		initDriverImageAdapter();
		/** 个人头像*/
		initRealPhotoAdapter();
		/** 初始化数据 */
		initData();
		
		// Created here and filled in place by initPublicBean each time release is pressed.
		mPublicBean = new TripPublicBean.PublicBean();
		
		/** 获取城市服务*/
		WebTouriscityManager.getInstance(mContext).setmITouristList(this);
		WebTouriscityManager.getInstance(mContext).touriscityList(mContext, mUser.getDalrerioToken(), 0);
	}
	
	/**
	 * 文件压缩
	 */
	private void compressDriverFileList() {
		// Runs on a new thread per call: each local entry not yet compressed is compressed once;
		// on success the compressed path is stored and marked done, on failure load flag 0 is set,
		// which keeps checkPicAllUpload false. Message 1 then starts the licence uploads.
		new Thread() {
			public void run() {
				for(int i = 0; i < mDriverPictureList.size(); i++) {
					MediaInfo info = mDriverPictureList.get(i);
					if(info.getNetWorkPicFlag() != 1) {
						if(info.getIsCompressFile() == 0) {
							String compressString = PictureUtil.compressPicture(
									mContext, info.getFilePath());
							if (compressString != null) {
								info.setCompressFile(compressString);
								info.setIsCompressFile(1);
							} else {
								info.setLoadFlag(0);
							}
						}
					}
				}
				
				mUploadHandler.sendEmptyMessage(1);
			};
		}.start();
	}
	
	/**
	 * 个人头像压缩
	 */
	private void compressPhotoFileList() {
		// Same compression pass for the head-photo list, ending with message 6 for the head
		// upload.
		new Thread() {
			public void run() {
				for(int i = 0; i < mRealPhotoPictureList.size(); i++) {
					MediaInfo info = mRealPhotoPictureList.get(i);
					if(info.getNetWorkPicFlag() != 1) {
						if(info.getIsCompressFile() == 0) {
							String compressString = PictureUtil.compressPicture(
									mContext, info.getFilePath());
							if (compressString != null) {
								info.setCompressFile(compressString);
								info.setIsCompressFile(1);
							} else {
								info.setLoadFlag(0);
							}
						}
					}
				}
				
				mUploadHandler.sendEmptyMessage(6);
			};
		}.start();
	}

	/**
	 * 汽车文件压缩
	 */
	private void compressCarFileList() {
		// Same compression pass for car images, ending with message 0 for the car upload.
		new Thread() {
			public void run() {
				for(int i = 0; i < mCarPictureList.size(); i++) {
					MediaInfo info = mCarPictureList.get(i);
					if(info.getNetWorkPicFlag() != 1) {
						if(info.getIsCompressFile() == 0) {
							String compressString = PictureUtil.compressPicture(
									mContext, info.getFilePath());
							if (compressString != null) {
								info.setCompressFile(compressString);
								info.setIsCompressFile(1);
								Logger.e("devlog", "#####################compressFile : " + info.getCompressFile());
							} else {
								info.setLoadFlag(0);
							}
						}

					}
				}
				mUploadHandler.sendEmptyMessage(0);
			};
		}.start();
	}

	

	/**
	 * 检查图片全部上传成功
	 */
	private boolean checkPicAllUpload() {
		// Returns false as soon as any entry in the car, licence or head list still has load flag
		// 0; flags 1 and 2 both count as finished here, since failures are reported separately by
		// checkPicUploadError.
		boolean isRet = true;
		for(int i = 0; i < mCarPictureList.size(); i++) {
			MediaInfo info = mCarPictureList.get(i);
			if(info.getLoadFlag() == 0) {
				isRet = false;
				break;
			}
		}
		
		for(int j = 0; j < mDriverPictureList.size(); j++) {
			MediaInfo info = mDriverPictureList.get(j);
			if(info.getLoadFlag() == 0) {
				isRet = false;
				break;
			}
		}
		
		for(int k = 0; k < mRealPhotoPictureList.size(); k++) {
			MediaInfo info = mRealPhotoPictureList.get(k);
			if(info.getLoadFlag() == 0) {
				isRet = false;
				break;
			}
		}
		
		return isRet;
	}
	
	/**
	 * 检查车辆和驾照图片是否有上传失败
	 */
	private boolean checkPicUploadError() {
		// Returns true if any car or licence entry has load flag 2; head-photo entries are not
		// looked at here.
		boolean isRet = false;
		for(int i = 0; i < mCarPictureList.size(); i++) {
			MediaInfo info = mCarPictureList.get(i);
			if(info.getLoadFlag() == 2) {
				isRet = true;
				break;
			}
		}
		
		for(int j = 0; j < mDriverPictureList.size(); j++) {
			MediaInfo info = mDriverPictureList.get(j);
			if(info.getLoadFlag() == 2) {
				isRet = true;
				break;
			}
		}
		
		return isRet;
	}
	
	

	/**
	 * Pushes the list into the licence adapter only when it has at most one entry; with two or
	 * more entries it returns false and the grid is left as it was.
	 */
	private  boolean initDriverMediaData(List<MediaInfo> list) {
		boolean isRet = true;
		if (list.size() > 1) {
			isRet = false;
		} else {
			mDriverImageAdapter.notifyImageListChange(list);
		}
		return isRet;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 3 to 6 are the four city slots opened in onClick; the picked CityBean's
		// name fills the slot.
		if(requestCode == 3) {
			if(data != null) {
				CityBean city = (CityBean)data.getSerializableExtra("city");
				mEtAirportOne.setText(city.getName());
				mEtAirportOne.setTag(city);
			}
		} else if(requestCode == 4) {
			if(data != null) {
				CityBean city = (CityBean)data.getSerializableExtra("city");
				mEtAirportTwo.setText(city.getName());
				mEtAirportOne.setTag(city);
			}
		} else if(requestCode == 5) {
			if(data != null) {
				CityBean city = (CityBean)data.getSerializableExtra("city");
				mEtAirportThree.setText(city.getName());
				mEtAirportOne.setTag(city);
			}
		} else if(requestCode == 6) {
			if(data != null) {
				CityBean city = (CityBean)data.getSerializableExtra("city");
				// Slot four only takes the city name, with no tag set.
				mEtAirportFour.setText(city.getName());
			}
		} else if(requestCode == 1991) {
			if(data != null) {
				// A blank title keeps the current one; the "title" extra must be present because
				// trim is called on it directly.
				if(!TextUtils.isEmpty(data.getStringExtra("title").trim())) {
					String title = data.getStringExtra("title");
					mTvEditTitle.setText(title);
				}
				
			}
		} else if(resultCode == 1000 && data != null) {
			// Results from PhotoDeleteActivity are matched on resultCode 1000, 1001 and 1002; the
			// returned list replaces the field, so later compress and upload rounds work on the
			// edited copy.
			mDriverPictureList = (List<MediaInfo>)data.getSerializableExtra("photo_list");
			initDriverMediaData(mDriverPictureList);
		} else if(resultCode == 1001 && data != null) {
			mCarPictureList = (List<MediaInfo>)data.getSerializableExtra("photo_list");
			initCarMediaData(mCarPictureList);
		} else if(resultCode == 1002 && data != null) {
			mRealPhotoPictureList = (List<MediaInfo>)data.getSerializableExtra("photo_list");
			initRealPhotoAdapter();
		}
		
		else {
			// Every other result is a camera capture: on success the file is added to the gallery
			// and request code 9, 10 or 12 chooses the car, licence or head list; on cancel the
			// temporary file is deleted.
			if (resultCode == Activity.RESULT_OK) {
				PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
				if (requestCode == 9) {
					if (mCurrentPhotoPath != null) {
						final MediaInfo mediaInfo = new MediaInfo();
						mediaInfo.setFilePath(mCurrentPhotoPath);
						mediaInfo.setType(0);
						boolean isExist = false;
						for(int j = 0; j<mCarPictureList.size(); j++) {
							MediaInfo bean = mCarPictureList.get(j);
							if(bean.getFilePath().equals(mediaInfo.getFilePath())) {
								isExist = true;
								break;
							}
						}
						
						if(!isExist) {
							// More than three car entries shows a toast and stops; exactly three
							// leaves the list unchanged but still redraws and recompresses; fewer
							// than three appends the capture.
							if(mCarPictureList.size() > 3) {
								WindowsToast.makeText(mContext, mContext.getString(R.string.more_ten)).show();
								return;
							} else if(mCarPictureList.size() < 3) {
								mCarPictureList.add(mediaInfo);
							}
						}
						initCarImageAdapter();
						compressCarFileList();
					} else {
						WindowsToast.makeText(mContext, mContext.getString(R.string.get_pic_fail)).show();
					}
				} else if (requestCode == 10) {
					if (mCurrentPhotoPath != null) {
						final MediaInfo mediaInfo = new MediaInfo();
						mediaInfo.setFilePath(mCurrentPhotoPath);
						mediaInfo.setType(0);
						
						boolean isExist = false;
						for(int j = 0; j<mDriverPictureList.size(); j++) {
							MediaInfo bean = mDriverPictureList.get(j);
							if(bean.getFilePath().equals(mediaInfo.getFilePath())) {
								isExist = true;
								break;
							}
						}
						if(!isExist) {
							// With more than one licence entry the capture is dropped without a
							// redraw; otherwise it is appended and the adapter rebuilt.
							if(mDriverPictureList.size() > 1) {
								return;
							} else if(mDriverPictureList.size() <3) {
								mDriverPictureList.add(mediaInfo);
							}
						}
						
						
						initDriverImageAdapter();
						compressDriverFileList();
					} else {
						WindowsToast.makeText(mContext, mContext.getString(R.string.get_pic_fail)).show();
					}
				} else if (requestCode == 12) {
					if (mCurrentPhotoPath != null) {
						final MediaInfo mediaInfo = new MediaInfo();
						mediaInfo.setFilePath(mCurrentPhotoPath);
						mediaInfo.setType(0);
						
						boolean isExist = false;
						for(int j = 0; j<mRealPhotoPictureList.size(); j++) {
							MediaInfo bean = mRealPhotoPictureList.get(j);
							if(bean.getFilePath().equals(mediaInfo.getFilePath())) {
								isExist = true;
								break;
							}
						}
						if(!isExist) {
							// Same limit check as for the licence list, applied to head photos.
							if(mRealPhotoPictureList.size() > 1) {
								return;
							} else if(mRealPhotoPictureList.size() <3) {
								mRealPhotoPictureList.add(mediaInfo);
							}
						}
						
						
						initRealPhotoAdapter();
						compressPhotoFileList();
					} else {
						WindowsToast.makeText(mContext, mContext.getString(R.string.get_pic_fail)).show();
					}
				}
			} else {
				if(mCurrentPhotoPath != null) {
					PictureUtil.deleteTempFile(mCurrentPhotoPath);
				}
			}
		}
	}
	

	/**
	 * Pushes the list into the car adapter only when it has at most three entries; with four or
	 * more it returns false and the grid is left as it was.
	 */
	private boolean initCarMediaData(List<MediaInfo> list) {
		boolean isRet = true;
		if (list.size() > 3) {
			isRet = false;
		} else {
			mCarImageAdapter.notifyImageListChange(list);
		}
		return isRet;
	}

	/**
	 * Create file with current timestamp name
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// The name uses a timestamp to the second, so two captures within the same second get the
		// same file name.
		String timeStamp = sdf.format(new Date());
		String imageFileName = "sheqing_" + timeStamp + ".jpg";
		
		// Also records the absolute path in mCurrentPhotoPath, which onActivityResult reads when
		// the camera returns.
		File image = new File(FileUtils.getDalrerioDir(mContext), imageFileName);
		// Get the file path
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Type 0, 1 and 2 launch the camera with request codes 10, 9 and 12; any other type creates
	 * the file but starts nothing. If the file cannot be created the IOException is printed and no
	 * camera opens.
	 */
	public void takePhoto(int type) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
			if(type == 0) {
				startActivityForResult(takePictureIntent, 10);
			} else if(type == 1) {
				startActivityForResult(takePictureIntent, 9);
			} else if(type == 2) {
				startActivityForResult(takePictureIntent, 12);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * 显示弹窗
	 */
	private void showCarWindows(int type) {
		// A new popup is built on every call, bound to the car click handler and shown at the
		// bottom centre of rl_frame.
		mCarMenuWindow = new SelectPicPopupWindow(this, itemsCarOnClick);
		mCarMenuWindow.setPopWindowsStatus(type);
		mCarMenuWindow.showAtLocation((View) findViewById(R.id.rl_frame), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 显示弹窗
	 */
	private void showPhotoWindows(int type) {
		// Same popup construction for the head photo, bound to itemsPhotoOnClick.
		mPhotoMenuWindow = new SelectPicPopupWindow(this, itemsPhotoOnClick);
		mPhotoMenuWindow.setPopWindowsStatus(type);
		mPhotoMenuWindow.showAtLocation((View) findViewById(R.id.rl_frame), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 显示弹窗
	 */
	private void showDriverWindows(int type) {
		// Same popup construction for the licence photo, bound to itemsDriverOnClick.
		mDriverMenuWindow = new SelectPicPopupWindow(this, itemsDriverOnClick);
		mDriverMenuWindow.setPopWindowsStatus(type);
		mDriverMenuWindow.showAtLocation((View) findViewById(R.id.rl_frame), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * Server ids of the existing service items, keyed by type and seating and filled by
	 * initPublicBean from mTripHome; 0 means no such item. They are copied into the matching new
	 * item, and any id missing from the new list goes into delIds.
	 */
	private int id5 = 0;
	private int id7 = 0;
	private int id5_1 = 0;
	private int id7_1 = 0;
	private int id_txxs_5 = 0;
	private int id_txxs_7 = 0;
	private int id_zb_5 = 0;
	private int id_zb_7 = 0;
	private int id_bzjj = 0;
	private int id_hhjj = 0;
	private int id_tslv_5 = 0;
	private int id_tslv_7 = 0;
	
	/** 个人信息*/
	private TripPublicBean.PublicBean mPublicBean;
	
	/**
	 * 组装提交数据
	 */
	private void initPublicBean() {
		// Non-empty city slots are joined with commas and the trailing comma cut off: slots "A",
		// "", "B", "" give "A,B". At least one slot must have text, or lastIndexOf returns -1 and
		// substring throws; validDataCheck runs first and rejects an empty city list.
		String cityList = "";
		if(!mEtAirportOne.getText().toString().trim().equals("")) {
			cityList += (mEtAirportOne.getText().toString().trim() + ",");
		}
		if(!mEtAirportTwo.getText().toString().trim().equals("")) {
			cityList += (mEtAirportTwo.getText().toString().trim() + ",");
		}
		if(!mEtAirportThree.getText().toString().trim().equals("")) {
			cityList += (mEtAirportThree.getText().toString().trim() + ",");
		}
		if(!mEtAirportFour.getText().toString().trim().equals("")) {
			cityList += (mEtAirportFour.getText().toString().trim() + ",");
		}
		cityList = cityList.substring(0, cityList.lastIndexOf(","));
		
		// The user id is narrowed from the value mUser returns to int.
		mPublicBean.setUserId((int)mUser.getId());
		mPublicBean.setName(mEtRealName.getText().toString().trim());
		mPublicBean.setPhone(mEtPhone.getText().toString().trim());
		mPublicBean.setUniversity(mEtSchool.getText().toString().trim());
		mPublicBean.setCity(cityList);
		mPublicBean.setContent(mEtDetail.getText().toString().trim());
		mPublicBean.setTitle(mEtQianMing.getText().toString().trim());
		mPublicBean.setEmail(mEtMail.getText().toString().trim());
		
		// Only uploaded licence images (load flag 1) contribute their URLs, joined by commas; the
		// list must contain at least one, otherwise substring(0, -1) throws.
		String driverUrls = "";
		for(int i = 0 ; i < mDriverPictureList.size(); i++) {
			MediaInfo info = mDriverPictureList.get(i);
			if(info.getLoadFlag() == 1) {
				driverUrls += (info.getUploadUrl() + ",");
			}
		}
		driverUrls = driverUrls.substring(0, driverUrls.lastIndexOf(","));
		
		// Uploaded car image URLs are joined the same way and need at least one uploaded entry for
		// the same reason.
		String carUrls = "";
		for(int j = 0 ; j < mCarPictureList.size(); j++) {
			MediaInfo info = mCarPictureList.get(j);
			if(info.getLoadFlag() == 1) {
				carUrls += (info.getUploadUrl() + ","); 
			}
		}
		carUrls = carUrls.substring(0, carUrls.lastIndexOf(","));
		
		mPublicBean.setCarImg(carUrls);
		mPublicBean.setDrivingLicense(driverUrls);
		
		if(mTripHome != null) {
			List<TripCarInfo> serverCarList = mTripHome.getList();
			if(serverCarList != null) {
				for(int i = 0; i < serverCarList.size(); i++) {
					TripCarInfo info = serverCarList.get(i);
					// Collects ids of the server items for types 1 to 7; types 1 and 2 have no
					// checkbox on this form, so their ids can only end up in the delete list.
					if(info.getType() == 2) {
						if(info.getSeating() == 5) {
							id5 = info.getId();
						} else if(info.getSeating() == 7) {
							id7 = info.getId();
						}
					} else if(info.getType() == 3) {
						if(info.getSeating() == 5) {
							id5_1 = info.getId();
						} else if(info.getSeating() == 7) {
							id7_1 = info.getId();
						}
					} else if(info.getType() == 1) {
						if(info.getSeating() == 5) {
							id_txxs_5 = info.getId();
						} else if(info.getSeating() == 7) {
							id_txxs_7 = info.getId();
						}
					} else if(info.getType() == 4) {
						if(info.getSeating() == 5) {
							id_zb_5 = info.getId();
						} else if(info.getSeating() == 7) {
							id_zb_7 = info.getId();
						}
					} else if(info.getType() == 5) {
						id_bzjj = info.getId();
					} else if(info.getType() == 6) {
						id_hhjj = info.getId();
					} else if(info.getType() == 7) {
						if(info.getSeating() == 5) {
							id_tslv_5 = info.getId();
						} else if(info.getSeating() == 7) {
							id_tslv_7 = info.getId();
						}
					}
				}
			}
		}
		
		
		/** 组装服务请求数据*/
		mTripCarInfoList.clear();
		
		
		
		// The list was just cleared, so every checked box below adds exactly one item.
		if(mTripCarInfoList.size() == 0) {
			
			if(mCbDCXD5.isChecked()) {
				TripCarInfo info3 = new TripCarInfo();
				info3.setType(3);
				info3.setId(id5_1);
				info3.setSeating(5);
				// Typed prices are whole numbers multiplied by 100: a typed 250 is sent as 25000.
				// Integer.valueOf throws on text that is not an integer; validDataCheck only
				// checks for empty and zero.
				info3.setPrice(((Integer.valueOf(mEtDCXD5.getText().toString().trim())) * 100));
				info3.setUserId((int)mUser.getId());
				mTripCarInfoList.add(info3);
			}
			
			if(mCbDCXD7.isChecked()) {
				TripCarInfo info4 = new TripCarInfo();
				info4.setType(3);
				info4.setId(id7_1);
				info4.setSeating(7);
				info4.setPrice(((Integer.valueOf(mEtDCXD7.getText().toString().trim())) * 100));
				info4.setUserId((int)mUser.getId());
				mTripCarInfoList.add(info4);
			}
			
			/** 豪华专车五座服务 */
			if(mCbZB5.isChecked()) {
				TripCarInfo info7 = new TripCarInfo();
				info7.setType(4);
				info7.setId(id_zb_5);
				info7.setSeating(5);
				info7.setPrice(((Integer.valueOf(mEtZb5.getText().toString().trim())) * 100));
				info7.setUserId((int)mUser.getId());
				mTripCarInfoList.add(info7);
			}
			
			
			/** 豪华专车七座服务 */
			if(mCbZB7.isChecked()) {
				TripCarInfo info8 = new TripCarInfo();
				info8.setType(4);
				info8.setId(id_zb_7);
				info8.setSeating(7);
				info8.setPrice(((Integer.valueOf(mEtZb7.getText().toString().trim())) * 100));
				info8.setUserId((int)mUser.getId());
				mTripCarInfoList.add(info8);
			}
			
			
			/** 办证机甲服务 */
			if(mCbBZJiJia.isChecked()) {
				// Flat-fee items are sent with fixed prices of 200 * 100 = 20000 and 350 * 100 =
				// 35000, with seating fixed at 5.
				TripCarInfo info9 = new TripCarInfo();
				info9.setType(5);
				info9.setId(id_bzjj);
				info9.setSeating(5);
				info9.setPrice((200* 100));
				info9.setUserId((int)mUser.getId());
				mTripCarInfoList.add(info9);
			}
			
			/** 货航机甲服务 */
			if(mCbHHJiJia.isChecked()) {
				TripCarInfo info10 = new TripCarInfo();
				info10.setType(6);
				info10.setId(id_hhjj);
				info10.setSeating(5);
				info10.setPrice((350* 100));
				info10.setUserId((int)mUser.getId());
				mTripCarInfoList.add(info10);
			}
			
			/** 旅游休闲-特色旅行 服务 */
			if(mCbLYXL5.isChecked()) {
				// Both type 7 items carry the custom title shown in mTvEditTitle.
				TripCarInfo info11 = new TripCarInfo();
				info11.setType(7);
				info11.setId(id_tslv_5);
				info11.setSeating(5);
				info11.setPrice(((Integer.valueOf(mEtTSLV_5.getText().toString().trim())) * 100));
				info11.setTitle(mTvEditTitle.getText().toString().trim());
				info11.setUserId((int)mUser.getId());
				mTripCarInfoList.add(info11);
			}
			if(mCbLYXL7.isChecked()) {
				TripCarInfo info12 = new TripCarInfo();
				info12.setType(7);
				info12.setId(id_tslv_7);
				info12.setSeating(7);
				info12.setPrice(((Integer.valueOf(mEtTSLV_7.getText().toString().trim())) * 100));
				info12.setTitle(mTvEditTitle.getText().toString().trim());
				info12.setUserId((int)mUser.getId());
				mTripCarInfoList.add(info12);
			}
			
			// The built item list is sent as a JSON array string in the servitems field.
			Gson gson = new Gson();
			String carInfo = gson.toJson(mTripCarInfoList);
			mPublicBean.setServitems(carInfo);
			
			/** 删除ID组装*/
			String deleteIds = "";
			
			List<Integer> ids = new ArrayList<>();
			if(id5 != 0) {
				ids.add(id5);
			}
			if(id7 != 0) {
				ids.add(id7);
			}
			if(id5_1 != 0) {
				ids.add(id5_1);
			}
			if(id7_1 != 0) {
				ids.add(id7_1);
			}
			if(id_txxs_5 != 0) {
				ids.add(id_txxs_5);
			}
			if(id_txxs_7 != 0) {
				ids.add(id_txxs_7);
			}
			if(id_zb_5 != 0) {
				ids.add(id_zb_5);
			}
			if(id_zb_7 != 0) {
				ids.add(id_zb_7);
			}
			if(id_tslv_5 != 0) {
				ids.add(id_tslv_5);
			}
			if(id_tslv_7 != 0) {
				ids.add(id_tslv_7);
			}
			if(id_bzjj != 0) {
				ids.add(id_bzjj);
			}
			if(id_hhjj != 0) {
				ids.add(id_hhjj);
			}
			
			
			// Any collected server id that no new item reuses is marked for deletion. Example:
			// server items 12 (type 3, 5 seats) and 13 (type 3, 7 seats); with only the 5-seat box
			// checked the new list holds id 12, so delIds becomes "13".
			for(int i = 0; i < ids.size(); i++) {
				boolean isExist = false;
				for(int j = 0; j < mTripCarInfoList.size(); j++) {
					TripCarInfo bean = mTripCarInfoList.get(j);
					if(ids.get(i).intValue() == bean.getId()) {
						isExist = true;
						break;
					}
				}
				if(!isExist) {
					deleteIds += (ids.get(i) + ",");
				}
				
			}
			
			// The trailing comma is removed only when something was added; with nothing to delete,
			// delIds stays an empty string.
			if(deleteIds.lastIndexOf(",") != -1) {
				deleteIds = deleteIds.substring(0, deleteIds.lastIndexOf(","));
			}
			
			
			mPublicBean.setDelIds(deleteIds);
		}
	}
	
	/** 城市重复校验 */
	private List<String> mCheckCityList = new ArrayList<>();
	
	/**
	 * 城市校验
	 */
	public int findRepeatCity() {
		// Returns 1 when all four slots are blank, 2 when two non-blank slots hold the same
		// trimmed text, and 0 otherwise. Example: "A", "", "A", "B" gives 2.
		int isRet = 0;
		mCheckCityList.clear();
		if(!mEtAirportOne.getText().toString().trim().equals("")) {
			mCheckCityList.add(mEtAirportOne.getText().toString().trim());
		}
		
		if(!mEtAirportTwo.getText().toString().trim().equals("")) {
			mCheckCityList.add(mEtAirportTwo.getText().toString().trim());
		}
		
		if(!mEtAirportThree.getText().toString().trim().equals("")) {
			mCheckCityList.add(mEtAirportThree.getText().toString().trim());
		}
		
		if(!mEtAirportFour.getText().toString().trim().equals("")) {
			mCheckCityList.add(mEtAirportFour.getText().toString().trim());
		}
	
		if(mCheckCityList.size() == 0) {
			return 1;
		} else {
			// Compares every pair once, starting each inner loop after i, and returns at the first
			// exact match.
			for(int i = 0; i < mCheckCityList.size(); i++) {
				String t = mCheckCityList.get(i);
				for(int j = i+ 1; j<mCheckCityList.size(); j++) {
					String child = mCheckCityList.get(j);
					if(t.equals(child)) {
						return 2;
					}
				}
			}
			return isRet;
		}
	}
	
	/**
	 * 数据校验
	 */
	private boolean validDataCheck(int type) {
		// Checks the fields in a fixed order and stops at the first failure; with type 0 that
		// failure is shown as a toast, any other type only returns false.
		boolean isRet = true;
		if(mEtRealName.getText().toString().trim().equals("")) {
			isRet = false;
			if( type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.releaname_null)).show();
			}
			
		} else if(mEtPhone.getText().toString().trim().equals("")) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.phone_null)).show();
			}
			
		}else if(mEtMail.getText().toString().trim().equals("")) {
			isRet = false;
			if( type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.email_null)).show();
			}
		} else if(!FormatVerify.isEmail(mEtMail.getText().toString().trim())) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.email_invalid)).show();
			}
		} else if(mEtSchool.getText().toString().trim().equals("")) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.school_null)).show();
			}
			
		} else if(findRepeatCity() == 1) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.airport_null)).show();
			}
			
		} else if(findRepeatCity() == 2) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.airport_repeat)).show();
			}
			
		}  else if(mEtQianMing.getText().toString().trim().equals("")) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.qianming_null)).show();
			}
			
		} else if(mDriverImageAdapter.getCount() == 1 && mDriverImageAdapter.getmMediaInfoList().size() == 0) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.driver_null)).show();
			}
			
		} else if(mCarImageAdapter.getCount() == 1 && mCarImageAdapter.getmMediaInfoList().size() == 0) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.carimg_null)).show();
			}
		} else if(mCbDCXD5.isChecked() && mEtDCXD5.getText().toString().trim().equals("")) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.car_five_xd_null)).show();
			}
		} else if(mCbDCXD5.isChecked() && Integer.valueOf(mEtDCXD5.getText().toString().trim()) == 0) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.money_zero)).show();
			}
		} else if(mCbDCXD7.isChecked() && mEtDCXD7.getText().toString().trim().equals("")) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.car_seven_xd_null)).show();
			}
		} else if(mCbDCXD7.isChecked() && Integer.valueOf(mEtDCXD7.getText().toString().trim()) == 0) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.money_zero)).show();
			}
		} else if(mCbZB5.isChecked() && mEtZb5.getText().toString().trim().equals("")) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.car_five_zb_null)).show();
			}
		} else if(mCbZB5.isChecked() && Integer.valueOf(mEtZb5.getText().toString().trim()) == 0) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.money_zero)).show();
			}
		} else if(mCbZB7.isChecked() && mEtZb7.getText().toString().trim().equals("")) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.car_seven_zb_null)).show();
			}
		} else if(mCbZB7.isChecked() && Integer.valueOf(mEtZb7.getText().toString().trim()) == 0) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.money_zero)).show();
			}
		}  else if(mCbLYXL5.isChecked() && mEtTSLV_5.getText().toString().trim().equals("")) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.ly_five_null)).show();
			}
		}  else if(mCbLYXL5.isChecked() && Integer.valueOf(mEtTSLV_5.getText().toString().trim()) == 0) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.ly_five_zero)).show();
			}
		}  else if(mCbLYXL7.isChecked() && mEtTSLV_7.getText().toString().trim().equals("")) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.ly_seven_null)).show();
			}
		}  else if(mCbLYXL7.isChecked() && Integer.valueOf(mEtTSLV_7.getText().toString().trim()) == 0) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.ly_seven_zero)).show();
			}
		} else if(mCbDCXD5.isChecked() == false && mCbDCXD7.isChecked() == false && mCbZB5.isChecked() == false && mCbZB7.isChecked() == false && mCbLYXL5.isChecked() == false &&
				mCbLYXL7.isChecked() == false && mCbBZJiJia.isChecked() == false && mCbHHJiJia.isChecked() == false) {
			isRet = false;
			if(type == 0) {
				WindowsToast.makeText(mContext, mContext.getString(R.string.service_null)).show();
			}
			
		}
		return isRet;
	}
	
	/**
	 * Rebuilt from the checkboxes on every initPublicBean call.
	 */
	private List<TripCarInfo> mTripCarInfoList = new ArrayList<>();
	
	/**
	 * Set when a release request is sent so repeated taps do nothing; cleared again by a refused
	 * publish, a network error or a blocked attempt.
	 */
	private boolean isReleaseClick = false;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ll_back:/** 返回事件*/
			finish();
			break;
		case R.id.et_airport_1:/** 城市选择*/
			// Each city slot opens the city picker with "type" 1 and its own request code (3 to
			// 6), which onActivityResult uses to choose the slot.
			Intent intent = new Intent(mContext, CitySelectActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 3);
			break;
		case R.id.ll_clear_1:
			// Emptying a slot also hides its clear button through that slot's watcher.
			mEtAirportOne.setText("");
			break;
		case R.id.et_airport_2:
			Intent intent2 = new Intent(mContext, CitySelectActivity.class);
			intent2.putExtra("type", 1);
			startActivityForResult(intent2, 4);
			break;
		case R.id.ll_clear_2:
			mEtAirportTwo.setText("");
			break;
		case R.id.et_airport_3:
			Intent intent3 = new Intent(mContext, CitySelectActivity.class);
			intent3.putExtra("type", 1);
			startActivityForResult(intent3, 5);
			break;
		case R.id.ll_clear_3:
			mEtAirportThree.setText("");
			break;
		case R.id.et_airport_4:
			Intent intent4 = new Intent(mContext, CitySelectActivity.class);
			intent4.putExtra("type", 1);
			startActivityForResult(intent4, 6);
			break;
		case R.id.ll_clear_4:
			mEtAirportFour.setText("");
			break;
		case R.id.tv_bz_detail:
			Intent intent5 = new Intent(mContext, BrowserActivity.class);
			startActivity(intent5);
			break;
		case R.id.tv_hh_detail:
			Intent intent6 = new Intent(mContext, BrowserActivity.class);
			intent6.putExtra("type", 1);
			startActivity(intent6);
			break;
		case R.id.cb_jieji_5_1:
			// Unchecking a priced box clears its price; checking it leaves the text empty until
			// the user types, which validDataCheck reports.
			if(!mCbDCXD5.isChecked()) {
				mEtDCXD5.setText("");
			}
			break;
		case R.id.cb_jieji_7_1:
			if(!mCbDCXD7.isChecked()) {
				mEtDCXD7.setText("");
			}
			break;
		case R.id.cb_zb_5_1:
			if(!mCbZB5.isChecked()) {
				mEtZb5.setText("");
			}
			break;
		case R.id.cb_zb_7_1:
			if(!mCbZB7.isChecked()) {
				mEtZb7.setText("");
			}
			break;
		case R.id.ll_lyxl_title:
			// Opens the custom title editor; the result comes back under request code 1991.
			Intent intent7 = new Intent(mContext, CustomTravelActivity.class);
			startActivityForResult(intent7, 1991);
			break;
		case R.id.cb_lylx_5_1:
			if(!mCbLYXL5.isChecked()) {
				mEtTSLV_5.setText("");
			}
			break;
		case R.id.cb_lylx_7_1:
			if(!mCbLYXL7.isChecked()) {
				mEtTSLV_7.setText("");
			}
			break;
		case R.id.ll_release://发布
			// Release needs no request in flight, a valid form and no failed car or licence
			// upload. If uploads are still pending a toast says so; otherwise the mask locks the
			// form, the request body is built and tripPublish is sent with this activity as
			// listener.
			if(!isReleaseClick && validDataCheck(0) && !checkPicUploadError()) { //数据校验
				if(checkPicAllUpload()) {
					isReleaseClick = true;
					mLLMask.setVisibility(View.VISIBLE);
					initPublicBean();
					WebServiceManager.getInstance(mContext).setmIWebTripService(this);
					WebServiceManager.getInstance(mContext).tripPublish(mContext, mUser.getDalrerioToken(), mPublicBean);
				} else {
					isReleaseClick = false;
					WindowsToast.makeText(mContext, mContext.getString(R.string.uploading_pic)).show();
				}
				
			} 
			// Checked again after the block above so a failed upload is always reported, whether
			// or not validation passed.
			if(checkPicUploadError()) {
				isReleaseClick = false;
				WindowsToast.makeText(mContext, mContext.getString(R.string.upload_pic_error)).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void tripListListener(TripListBean bean) {
		
	}

	@Override
	public void tripPublish(TripPublicBean bean) {
		// A ret of 0 means success: a toast is shown, result code 901 is returned to the caller
		// and the screen closes.
		if(bean.getRet() == 0) {
			WindowsToast.makeText(mContext, mContext.getString(R.string.release_success)).show();
			setResult(901);
			finish();
		} else {
			// A refused publish unlocks the form and says so.
			mLLMask.setVisibility(View.GONE);
			isReleaseClick = false;
			WindowsToast.makeText(mContext, mContext.getString(R.string.release_fail)).show();
		}
	}
	
	/**
	 * 评论
	 */
	@Override
	public void tripComment(TripCommentBean bean) {
		
	}
	
	/**
	 * 评论列表
	 */
	@Override
	public void tripCommentList(ListCommentBean bean) {
		
	}
	
	/**
	 * 城市列表
	 */
	@Override
	public void touristList(TouristCity bean) {
		// Appends each returned city name to mCityList; the list is not cleared first, so each
		// call adds to it.
		List<TouristCity.TouristCityData> list = bean.getData();
		for(int i = 0; i < list.size(); i++) {
			mCityList.add(list.get(i).getName());
		}
	}
	
	private ArrayList<String> mCityList = new ArrayList<>();

	@Override
	public void startNetWorkRequest(String message) {
		// Shown at the start of any request reported to this listener; it is hidden again only in
		// netWorkError and on a refused tripPublish, not in endNetWorkRequest.
		mLLMask.setVisibility(View.VISIBLE);
	}

	@Override
	public void endNetWorkRequest(String message) {
		
	}

	@Override
	public void netWorkError(String message) {
		// A network failure hides the mask, shows a toast and clears isReleaseClick so release can
		// be pressed again.
		mLLMask.setVisibility(View.GONE);
		WindowsToast.makeText(mContext, mContext.getString(R.string.network_error)).show();
		isReleaseClick = false;
	}

	@Override
	public void tripHome(TripHome bean) {
		
	}

	@Override
	public void tripRand(TripListBean bean) {
		
	}
	
	
	
}
