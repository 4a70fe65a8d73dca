/*
 * Shows a swipeable pager of the MediaInfo photos passed in the intent and lets the user remove
 * the photo on screen. The edited list goes back to the caller under "photo_list", with the "code"
 * extra as the result code, on back, on the title back button, or when the last photo is removed.
 * The title shows position out of list size and is refreshed after page changes and deletions. The
 * checkbox carries the current photo's file path as its tag, so onCheckedChanged can ignore
 * changes for another page and keep ImageCropProxy's shared selected list in step. Saved state
 * holds the list and current index so the pager can be rebuilt.
 */
package com.dalrerio.zhaopin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.crop.ImageCropProxy;
import com.baijiahulian.common.crop.uikit.GFViewPager;
import com.baijiahulian.common.crop.uikit.zoonview.PhotoViewAttacher;
import com.baijiahulian.common.crop.uikit.zoonview.PhotoViewAttacher.OnViewTapListener;
import com.baijiahulian.common.utils.StringUtils;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.PhotoDeleteAdapter;
import com.dalrerio.zhaopin.bean.MediaInfo;
import com.dalrerio.zhaopin.logmanager.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * 预览照片的Activity
 * 
 */
public class PhotoDeleteActivity extends BaseActivity implements OnClickListener, OnPageChangeListener,
		OnCheckedChangeListener {

	private static final String PHOTO_LIST = "photo_list";
	private static final String PHOTO_LIST_INITIAL_INDEX = "photo_list_initial_index";

	private List<MediaInfo> mPhotoLists;
	private int mInitialIndex;
	private int mUrlType;
	private int mRequestCode;
	private TextView mTitleView;
	private ImageButton mBackButton;
	private ImageView mRightButton;
	
	private PhotoDeleteAdapter mPreviewAdapter;

	private CheckBox mCheckBox;

	private int mBackgroundType = 0;

	private GFViewPager viewPager;

	private View mTitleBar;
	private View mBottomBar;

	public interface IPhotoChangeListener {
		public void photoChangeListener(List<MediaInfo> list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_photos);
		mCheckBox = (CheckBox) findViewById(R.id.activity_preview_photos_checkbox);
		// The list must be non-empty and mInitialIndex in range, or the get a few lines below
		// throws.
		mPhotoLists = (List<MediaInfo>) getIntent().getSerializableExtra(PHOTO_LIST);
		mInitialIndex = getIntent().getIntExtra(PHOTO_LIST_INITIAL_INDEX, 0);
		mUrlType = getIntent().getIntExtra("urlType",0);
		mBackgroundType = getIntent().getIntExtra("backgroundType", 0);
		// Used as the result code passed to setResult, not as a request code. It defaults to 1000.
		mRequestCode = getIntent().getIntExtra("code", 1000);
		mTitleBar = findViewById(R.id.common_crop_title_bar);
		mTitleBar.setVisibility(View.VISIBLE);
		viewPager = (GFViewPager) findViewById(R.id.vp_pager);
		mTitleView = (TextView) findViewById(R.id.title_bar_title_tv);
		mBackButton = (ImageButton) findViewById(R.id.title_bar_back_button_ib);
		mRightButton = (ImageView) findViewById(R.id.iv_delete_select);
		mBackButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
		mPreviewAdapter = new PhotoDeleteAdapter(this, mPhotoLists, mUrlType, mBackgroundType);

		viewPager.setAdapter(mPreviewAdapter);
		viewPager.setCurrentItem(mInitialIndex);

		// Tags the checkbox with the initial photo's path, so the first check change is matched to
		// this page.
		MediaInfo photoInfo = mPhotoLists.get(mInitialIndex);
		mCheckBox.setTag(photoInfo.getFilePath());
		viewPager.addOnPageChangeListener(this);
		
		mCheckBox.setOnCheckedChangeListener(this);

		setTitleText(mInitialIndex);
		

		mBottomBar = findViewById(R.id.activity_preview_bottom_bar);
		mBottomBar.setVisibility(View.GONE);
	}

	private void setTitleText(int position) {
		// Position is zero-based, so page 0 of 3 passes 1 and 3 to the format string.
		mTitleView.setText(getString(R.string.common_crop_delete_p2, position + 1, mPhotoLists.size()));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_bar_back_button_ib:
			intent.putExtra("photo_list", (Serializable)mPhotoLists);
			setResult(mRequestCode, intent);
			finish();
			break;
		case R.id.iv_delete_select:
			// Matching is by file path, and the break removes only the first entry with that path,
			// even when duplicates exist.
			String filePath = mPhotoLists.get(viewPager.getCurrentItem()).getFilePath();
			//循环遍历查找列表中是否有选定的Photo
			for(int i = 0; i < mPhotoLists.size(); i++){
				MediaInfo bean = mPhotoLists.get(i);
				if(bean.getFilePath().equals(filePath)){
					mPhotoLists.remove(bean);
					break;
				}
			}
			//判断集合中是否有元素，如果没有了就结束当前页面
			if(mPhotoLists!=null && mPhotoLists.size()==0){
				intent.putExtra("photo_list", (Serializable)mPhotoLists);
				setResult(mRequestCode, intent);
				finish();
			}else{
				// After removal, the same index points at the photo that followed. The title is
				// recomputed from whatever item the pager now reports.
				viewPager.setCurrentItem(viewPager.getCurrentItem());
				setTitleText(viewPager.getCurrentItem());
				mPreviewAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// On every scroll callback, attaches a tap listener that does nothing to the current
		// page's photo view, so taps on the photo have no effect.
		if (mPreviewAdapter.getCurrentPagePhotoView() != null) {
			mPreviewAdapter.getCurrentPagePhotoView().setOnViewTapListener(new OnViewTapListener() {
				
				@Override
				public void onViewTap(View view, float x, float y) {
				}
			});
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Returns the list exactly as the title back button does. Other keys fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("photo_list", (Serializable)mPhotoLists);
			setResult(mRequestCode, intent);
			finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageSelected(int position) {
		setTitleText(position);
		MediaInfo photoInfo = mPhotoLists.get(position);
		mCheckBox.setTag(photoInfo.getFilePath());
		Logger.e("devtag", "########################onPageSelected : " + position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String tagPath = (String )buttonView.getTag();
		
		MediaInfo photoInfo = mPhotoLists.get(viewPager.getCurrentItem());
		// A non-null tag for another path means the change belongs to a page no longer shown, so
		// it is ignored.
		if (tagPath == null || StringUtils.isEquals(tagPath, photoInfo.getFilePath())) {
			// Unchecking removes the path from the shared selected list. Checking when that list
			// is already at max size and lacks the path reverts the box. Checking below the limit
			// changes nothing here.
			if (!isChecked || ImageCropProxy.getFunctionConfig().getSelectedList().size() >= ImageCropProxy.getFunctionConfig().getMaxSize()) {
				if (isChecked && !ImageCropProxy.getFunctionConfig().getSelectedList().containsKey(photoInfo.getFilePath())) {
					buttonView.setChecked(false);
				} else if (!isChecked ){
					ImageCropProxy.getFunctionConfig().getSelectedList().remove(photoInfo.getFilePath());
				}
			}
			setTitleText(viewPager.getCurrentItem());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The current pager item is saved as the initial index, so after deletions the restore
		// lands on the page the user was viewing.
		outState.putSerializable(PHOTO_LIST, (Serializable)mPhotoLists);
		outState.putInt(PHOTO_LIST_INITIAL_INDEX, viewPager.getCurrentItem());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mInitialIndex = savedInstanceState.getInt(PHOTO_LIST_INITIAL_INDEX);
		mPhotoLists = (List<MediaInfo>)savedInstanceState.getSerializable(PHOTO_LIST);
		// The adapter and pager are rebuilt from the saved list, because it can be shorter than
		// the one in the intent.
		mPreviewAdapter = new PhotoDeleteAdapter(this, mPhotoLists, mUrlType, mBackgroundType);
		viewPager.setAdapter(mPreviewAdapter);
		viewPager.setCurrentItem(mInitialIndex);
		mCheckBox.setTag(mPhotoLists.get(mInitialIndex).getFilePath());
		setTitleText(mInitialIndex);
	}

}
