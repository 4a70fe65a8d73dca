/*
 * Feeds a list view with a header row at position 0 followed by one row per tourist city. getView
 * asks getItemViewType which layout to bind. The header's title opens the cost detail screen and
 * is hidden when the header is the only row. Each city row sizes its image from the screen width
 * and a ratio parsed from the image file name, loads it through Universal Image Loader, and opens
 * the place detail screen with the city name as the "title" extra. notifyTouristCityList swaps the
 * backing list, and deleteAction forwards a delete request to mINearAction.
 */
package com.dalrerio.zhaopin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.crop.uikit.GFImageView;
import com.baijiahulian.common.crop.utils.DeviceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AccountVideoComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.NearStatus;
import com.dalrerio.zhaopin.bean.TouristCity;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IVideoPlayerListener;
import com.dalrerio.zhaopin.photo.BitmapUtils;
import com.dalrerio.zhaopin.ui.TravelPlaceDetailActivity;
import com.dalrerio.zhaopin.ui.CostDetailActivity;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;
import com.dalrerio.zhaopin.widget.wanjiaview.WJSpandGridView;

import java.util.List;

public class TouristCityAdapter extends BaseAdapter implements BlogPopAdapter.IDeleteAction {

	private Context mContext;
	private LayoutInflater mLayoutInflater;

	/**
	 * Show type passed to the constructor; the value 2 limits the adapter to the header row, and
	 * any other value lists the cities.
	 */
	private int mShowViewType;
	/**
	 * Backing list held by reference, so getCount and getView read whatever list was last passed
	 * in, not a copy.
	 */
	private List<TouristCity.TouristCityData> mTouristCityList;
	private INearAction mINearAction;
	private IStartShareView mIStartShareView;
	public IVideoPlayerListener mIVideoPlayerListener;
	private IntentNearDetailListener mIntentNearDetailListener;
	private IIntentVideoPlayListener mIntentVideoPlayListener;
	private NearAccountComponment mBlogBrowser;
	/**
	 * Matches the two values getItemViewType returns (0 for city rows, 1 for the header); ListView
	 * needs every type to lie in the range from 0 up to this count minus one.
	 */
	private int VIEW_TYPE = 2;

	private PopupWindow popupWindow;
	private User mLoginUser;

	private DisplayImageOptions mPhotoDisplayOptions;
	private boolean isAlreadyPraise;
	private long mVisitorUserId;
	private int isAttention;
	private int isIntentHome = 1;

	private int mPhotoAction;
	private AccountInfoBean mLoginAccout;
	private AccountInfoBean mAccount;
	private IListenerPraise mIListenerPraise;

	public int getmPhotoAction() {
		return mPhotoAction;
	}

	public void setmPhotoAction(int mPhotoAction) {
		this.mPhotoAction = mPhotoAction;
	}

	public AccountInfoBean getmLoginAccout() {
		return mLoginAccout;
	}

	public void setmLoginAccout(AccountInfoBean mLoginAccout) {
		this.mLoginAccout = mLoginAccout;
	}

	public AccountInfoBean getmAccount() {
		return mAccount;
	}

	public void setmAccount(AccountInfoBean mAccount) {
		this.mAccount = mAccount;
	}

	public int getIsIntentHome() {
		return isIntentHome;
	}

	public void setIsIntentHome(int isIntentHome) {
		this.isIntentHome = isIntentHome;
	}

	public interface IIntentVideoPlayListener {

		void videoPlay(String video_url);
	}

	public interface IChangeCoverListener {
		void onClick();
	}

	public interface IntentNearDetailListener {
		void intentNearDetailListener(NearStatus nearStatus);
	}

	public interface IListenerCommontClick {
		public void listenerCommontClick(NearAccountComponment nearAccountComponment);
	}

	public interface IListenerPraise {
		public void listenerPraise();
	}

	/**
	 * Stores the arguments as given. The context must be an Activity, because getView casts it to
	 * one when it sizes image loads.
	 */
	public TouristCityAdapter(Context context, List<TouristCity.TouristCityData> touristCityList, User user, DisplayImageOptions photoDisplayOptions,
			int showType) {
		mContext = context;
		mTouristCityList = touristCityList;
		mPhotoDisplayOptions = photoDisplayOptions;
		mLoginUser = user;
		mShowViewType = showType;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Row 0 is always the header, so the count is one more than the list size. A null list, or
		// show type 2, which lists no city rows, yields one row, the header alone, and getView
		// never reaches the list path.
		return mTouristCityList == null || mShowViewType == 2 ? 1 : mTouristCityList.size() + 1;
	}

	/**
	 * Every position returns null here and 0 from getItemId, so callers must map a position to the
	 * list themselves, subtracting one for the header.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	/**
	 * Position 0 is the header (type 1) and every other position is a city row (type 0); for
	 * example, position 4 gives type 0 and shows list index 3.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		if (position == 0) {
			type = 1;
		}
		return type;
	}

	/**
	 * Caches the header's child views on the inflated view's tag, so a recycled header skips the
	 * findViewById lookups; after binding, getView touches only mRlTitle.
	 */
	static class PhotoHolder {

		RelativeLayout mRlTitle;
		LinearLayout mLLPhoto;
		RoundImageView mIvPhoto;
		TextView mTvRank;
		TextView mTvAttentionNum;
		LinearLayout mLlGiftsList;
		TextView mTvFansNum;

		TextView mTvPhotoId;
		TextView mTvPhotoName;

		LinearLayout mLLMessageTip;
		LinearLayout mLLCommucation;
		LinearLayout mLLNoLiveVideoView;
		LinearLayout mLLAttention;
		ImageView mIvNoLiveVideoPic;
		TextView mTvAttention;
		ImageView mIvAttention;

		LinearLayout mLLSplite;
		GFImageView mIvMessagePhoto;
		TextView mTvMessageInfo;

	}

	/**
	 * Caches a city row's child views the same way; getView reads only mRelatvityBg and mIvOnePic
	 * from it.
	 */
	static class ViewHolder {

		WJSpandGridView mGvPicture;
		GFImageView mIvOnePic;
		ImageView mIvPop;
		TextView mTvPraiseCount;
		TextView mTvDiscussCount;
		TextView mTvOnlinePeople;
		LinearLayout mRelatvityBg;
		TextView mTvBlogContent;
		RoundImageView mIvUserIcon;
		TextView mTvUserName;
		ImageView mTvBottomBar;
		LinearLayout mLLBlogBrowser;
		TextView mTvShareCount;
		LinearLayout mLLPraise;
		LinearLayout mLLCommont;
		LinearLayout mLLShare;
		LinearLayout mIvEnterBlog;
		LinearLayout mIvShareBlog;
		ImageView mIvPraise;
	}

	public boolean isAlreadyPraise() {
		return isAlreadyPraise;
	}

	public void setAlreadyPraise(boolean isAlreadyPraise) {
		this.isAlreadyPraise = isAlreadyPraise;
	}

	public long getmVisitorUserId() {
		return mVisitorUserId;
	}

	public void setmVisitorUserId(long mVisitorUserId) {
		this.mVisitorUserId = mVisitorUserId;
	}

	public User getmCurrentLoginUser() {
		return mLoginUser;
	}

	public void setmCurrentLoginUser(User mCurrentLoginUser) {
		this.mLoginUser = mCurrentLoginUser;
	}

	/**
	 * Queries UserDAO on each call for the user whose login flag is 1, rather than using
	 * mLoginUser. The result is true only when that user exists and its token is non-null and not
	 * an empty string.
	 */
	public boolean isLogin() {
		boolean ret = false;
		User user = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		if (user != null && user.getDalrerioToken() != null && !user.getDalrerioToken().equals("")) {
			ret = true;
		}
		return ret;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Because getViewTypeCount reports two types, ListView hands back a convertView of this
		// same type, so the tag cast below matches the holder created for that type.
		int viewType = getItemViewType(position);
		if (viewType == 1) { // header row

			final PhotoHolder photoHolder;
			if (convertView == null) {
				photoHolder = new PhotoHolder();
				convertView = mLayoutInflater.inflate(R.layout.include_guild_title, null);
				photoHolder.mRlTitle = (RelativeLayout) convertView.findViewById(R.id.ll_title);
				photoHolder.mLLPhoto = (LinearLayout) convertView.findViewById(R.id.ll_photo);
				photoHolder.mIvPhoto = (RoundImageView) convertView.findViewById(R.id.iv_photo);
				photoHolder.mTvRank = (TextView) convertView.findViewById(R.id.tv_rank);
				photoHolder.mTvAttentionNum = (TextView) convertView.findViewById(R.id.tv_guanzhuliang);
				photoHolder.mLlGiftsList = (LinearLayout) convertView.findViewById(R.id.ll_gongxianbang);
				photoHolder.mTvFansNum = (TextView) convertView.findViewById(R.id.tv_fensishu);

				photoHolder.mTvPhotoId = (TextView) convertView.findViewById(R.id.tv_user_id);
				photoHolder.mTvPhotoName = (TextView) convertView.findViewById(R.id.tv_user_name);

				photoHolder.mLLMessageTip = (LinearLayout) convertView.findViewById(R.id.ll_message_tip);
				photoHolder.mLLCommucation = (LinearLayout) convertView.findViewById(R.id.include_commucation);
				photoHolder.mLLNoLiveVideoView = (LinearLayout) convertView.findViewById(R.id.il_none_livevideo);
				photoHolder.mIvNoLiveVideoPic = (ImageView) convertView.findViewById(R.id.iv_none_livevideo);

				photoHolder.mLLAttention = (LinearLayout) convertView.findViewById(R.id.ll_attention);
				photoHolder.mTvAttention = (TextView) convertView.findViewById(R.id.tv_attention);
				photoHolder.mIvAttention = (ImageView) convertView.findViewById(R.id.iv_attention);
				photoHolder.mLLSplite = (LinearLayout) convertView.findViewById(R.id.ll_splite_type);
				photoHolder.mIvMessagePhoto = (GFImageView) convertView.findViewById(R.id.iv_message_photo);
				photoHolder.mTvMessageInfo = (TextView) convertView.findViewById(R.id.tv_message_info);
				convertView.setTag(photoHolder);
			}
			else {
				photoHolder = (PhotoHolder) convertView.getTag();
			}
			// The count is 1 when the list is null or empty or the show type is 2, so the title is
			// hidden whenever no city rows follow.
			if (getCount() == 1) {
				photoHolder.mRlTitle.setVisibility(View.GONE);
			}
			else {
				photoHolder.mRlTitle.setVisibility(View.VISIBLE);
			}
			// Set on every bind, so it replaces the listener left on a recycled header view.
			photoHolder.mRlTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CostDetailActivity.class);
					mContext.startActivity(intent);
				}
			});
		}
		else if (mShowViewType != 2) {
			// Subtracts one because the header takes position 0; position 1 reads list index 0.
			final TouristCity.TouristCityData touristCityBean = mTouristCityList.get(position - 1);
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.item_tourist_city, null);
				viewHolder = new ViewHolder();
				viewHolder.mRelatvityBg = (LinearLayout) convertView.findViewById(R.id.rl_release_item);
				viewHolder.mLLBlogBrowser = (LinearLayout) convertView.findViewById(R.id.ll_blog_browser);
				viewHolder.mIvPop = (ImageView) convertView.findViewById(R.id.iv_blog_pop);
				viewHolder.mTvPraiseCount = (TextView) convertView.findViewById(R.id.tv_praise_count);
				viewHolder.mTvDiscussCount = (TextView) convertView.findViewById(R.id.tv_discuss_count);
				viewHolder.mTvShareCount = (TextView) convertView.findViewById(R.id.tv_share);
				viewHolder.mLLPraise = (LinearLayout) convertView.findViewById(R.id.ll_praise);
				viewHolder.mIvPraise = (ImageView) convertView.findViewById(R.id.iv_praise);
				viewHolder.mLLCommont = (LinearLayout) convertView.findViewById(R.id.ll_discuss);
				viewHolder.mLLShare = (LinearLayout) convertView.findViewById(R.id.ll_share);
				viewHolder.mGvPicture = (WJSpandGridView) convertView.findViewById(R.id.gv_near);
				viewHolder.mIvOnePic = (GFImageView) convertView.findViewById(R.id.iv_one_pic);
				viewHolder.mTvBlogContent = (TextView) convertView.findViewById(R.id.tv_blog_content);
				viewHolder.mTvOnlinePeople = (TextView) convertView.findViewById(R.id.tv_seat);
				viewHolder.mTvUserName = (TextView) convertView.findViewById(R.id.tv_accout_name);
				viewHolder.mIvUserIcon = (RoundImageView) convertView.findViewById(R.id.iv_accout);
				viewHolder.mTvBottomBar = (ImageView) convertView.findViewById(R.id.iv_bottom_bar);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ViewGroup.LayoutParams para = viewHolder.mIvOnePic.getLayoutParams();
			// Reads the full screen width in pixels from the default display to size the single
			// image.
			WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics outMetrics = new DisplayMetrics();
			manager.getDefaultDisplay().getMetrics(outMetrics);
			int mPhoneWidth = outMetrics.widthPixels;
			// image name carries its size as "..._<width>x<height>.<ext>"
			String[] picWidthHeight = touristCityBean.getImg().substring(touristCityBean.getImg().lastIndexOf("_") + 1, touristCityBean.getImg().indexOf(".")).split("x");
			// Width is the screen width less 10dp on each side, converted to pixels.
			para.width = mPhoneWidth - BitmapUtils.dip2pix(mContext, 10) * 2;
			// Height keeps the aspect ratio from the file name, but it is scaled from the full
			// screen width, not from para.width. For "city_600x400.jpg" the substring is
			// "600x400", the split gives ["600","400"], and a 1080px screen gets 1080*400/600 =
			// 720. The multiplication comes before the integer division, so less precision is
			// lost. A name without an "x" part throws an index error, a non-numeric part throws
			// NumberFormatException, and a dot before the last underscore makes the substring
			// range invalid.
			para.height = mPhoneWidth * Integer.valueOf(picWidthHeight[1]) / Integer.valueOf(picWidthHeight[0]);
			viewHolder.mIvOnePic.setLayoutParams(para);
			// Builds the URL from a fixed host prefix plus the stored image path, and asks the
			// loader to decode at most full-screen size; the (Activity) casts fail if the adapter
			// was built with a non-Activity context.
			ImageLoader.getInstance().displayImage("http://media-bucket.example/" + touristCityBean.getImg(), new ImageViewAware(viewHolder.mIvOnePic), mPhotoDisplayOptions, new ImageSize(
					DeviceUtils.getScreenPix((Activity) mContext).widthPixels, DeviceUtils.getScreenPix((Activity) mContext).heightPixels), null, null);
			// Replaces any earlier listener on the recycled row; it captures only the position,
			// not the bound item.
			viewHolder.mRelatvityBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Looks the item up again when the click happens, so a list swapped in through
					// notifyTouristCityList after binding is the one read.
					final TouristCity.TouristCityData touristCityBean = mTouristCityList.get(position - 1);
					Intent intent = new Intent(mContext, TravelPlaceDetailActivity.class);
					intent.putExtra("title", touristCityBean.getName());
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	public IStartShareView getmIStartShareView() {
		return mIStartShareView;
	}

	public void setmIStartShareView(IStartShareView iStartShareView) {
		this.mIStartShareView = iStartShareView;
	}

	public IVideoPlayerListener getmIVideoPlayerListener() {
		return mIVideoPlayerListener;
	}

	public void setmIVideoPlayerListener(IVideoPlayerListener iVideoPlayerListener) {
		this.mIVideoPlayerListener = iVideoPlayerListener;
	}

	public IntentNearDetailListener getmIntentNearDetailListener() {
		return mIntentNearDetailListener;
	}

	public void setmIntentNearDetailListener(IntentNearDetailListener mIntentNearDetailListener) {
		this.mIntentNearDetailListener = mIntentNearDetailListener;
	}

	/**
	 * isAppMore is not read: the list reference is replaced, not appended to, and
	 * notifyDataSetChanged makes the list view call getCount and getView again.
	 */
	public void notifyTouristCityList(List<TouristCity.TouristCityData> touristCityList, boolean isAppMore) {
		mTouristCityList = touristCityList;
		notifyDataSetChanged();
	}

	/**
	 * Called from BlogPopAdapter through IDeleteAction. It passes mBlogBrowser to mINearAction and
	 * then dismisses popupWindow, so mINearAction and popupWindow must both be set first, or the
	 * call throws NullPointerException.
	 */
	@Override
	public void deleteAction() {
		mINearAction.deleteNearBlog(mBlogBrowser);
		popupWindow.dismiss();
	}

	/**
	 * Callbacks that an owner registers through setmINearAction; in this adapter only
	 * deleteNearBlog is invoked, from deleteAction.
	 */
	public interface INearAction {
		void deleteNearBlog(NearAccountComponment nearComponment);

		void praiseNearBlog(NearAccountComponment nearComponment, boolean isPraise);

		void attentionNearBlog(NearAccountComponment nearComponment, boolean isAttention);

	}

	public INearAction getmINearAction() {
		return mINearAction;
	}

	public void setmINearAction(INearAction mINearAction) {
		this.mINearAction = mINearAction;
	}

	public IIntentVideoPlayListener getmIntentVideoPlayListener() {
		return mIntentVideoPlayListener;
	}

	public void setmIntentVideoPlayListener(IIntentVideoPlayListener mIntentVideoPlayListener) {
		this.mIntentVideoPlayListener = mIntentVideoPlayListener;
	}

	public interface IStartShareView {
		public void startShareView(String shareURL);
	}

	public IListenerPraise getmIListenerPraise() {
		return mIListenerPraise;
	}

	public void setmIListenerPraise(IListenerPraise mIListenerPraise) {
		this.mIListenerPraise = mIListenerPraise;
	}

	public interface IHotVideoListener {
		public void getHotVideoList(List<AccountVideoComponment> accountVideoComponmentList);
	}

	public interface IAttentionVideoListener {
		public void getAttentionVideoList(List<AccountVideoComponment> accountVideoComponmentList);
	}

}
