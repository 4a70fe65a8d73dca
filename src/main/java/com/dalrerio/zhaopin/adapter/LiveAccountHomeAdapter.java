/*
 * Feeds an Android list with one profile-card header followed by one row per video entry. getCount
 * adds one slot for the header, and getItemViewType gives position 0 its own layout. getView fills
 * the header from mAccount, mLoginAccout, mLoginUser, mNewMessage and isAttention, and fills every
 * later position from mBlogBrowserList at position minus one through setPhotoData and
 * setBlogNearListView. Owners inject those fields and the listener interfaces through setters
 * before the list draws. The list-changing methods replace or extend mBlogBrowserList and
 * optionally redraw. Follow requests and follow-state lookups go through the shared
 * WebFriendsManager instance, whose callback is replaced just before each request.
 */
package com.dalrerio.zhaopin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AccountVideoComponment;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.NearStatus;
import com.dalrerio.zhaopin.bean.NewMessageComponmentBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.bean.VideoInfoBean;
import com.dalrerio.zhaopin.db.AccountDAO;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.dalrerio.zhaopin.ui.UserHomeCenterActivity;
import com.dalrerio.zhaopin.utils.NetWorkTools;
import com.dalrerio.zhaopin.webmamager.WebFriendsManager;
import com.dalrerio.zhaopin.widget.wanjiaview.ClipBgRoundRectImageView;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;
import com.dalrerio.zhaopin.widget.wanjiaview.WJSpandGridView;
import com.dalrerio.zhaopin.widget.wanjiaview.WindowsToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the delete callback of BlogPopAdapter, forwarding the chosen entry to mINearAction
 * in deleteAction.
 */
public class LiveAccountHomeAdapter extends BaseAdapter implements
		BlogPopAdapter.IDeleteAction {
	/**
	 * POPVIEW marks every video row and PHOTOVIEW marks the header at position 0, so the two
	 * layouts are recycled apart.
	 */
	private static final int POPVIEW = 0;
	private static final int PHOTOVIEW = 1;
	/**
	 * Returned by getViewTypeCount. It must stay equal to the number of distinct values
	 * getItemViewType returns (POPVIEW 0 and PHOTOVIEW 1), since the list requires types in the
	 * range 0 to count minus one.
	 */
	private int VIEW_TYPE = 2;
	private Context mContext;
	/**
	 * Entry removed by notifyDataSetChangeDelete and handed to deleteNearBlog by deleteAction.
	 */
	private NearAccountComponment mBlogBrowser;
	private List<AccountVideoComponment> mBlogBrowserList;
	private DisplayImageOptions mPhotoDisplayOptions;
	/**
	 * Read by getView: 0 hides the header's title bar, 2 hides the body of every video row, and
	 * any other value shows the rows.
	 */
	private int mShowViewType;
	private User mLoginUser;
	private boolean isAlreadyPraise;
	private INearAction mINearAction;
	private IIntentVideoPlayListener mIntentVideoPlayListener;
	private AccountInfoBean mLoginAccout;
	private PopupWindow popupWindow;
	private NewMessageComponmentBean mNewMessage;
	private LayoutInflater mLayoutInflater;
	public IDismiss mIDismiss;
	private DisplayImageOptions mOptions;
	/**
	 * Account whose card the header shows; the follow button, counts, cover and avatar are all
	 * read from it.
	 */
	private AccountInfoBean mAccount;
	private IListenerPraise mIListenerPraise;
	/**
	 * Compared with the login user's id in the tourist check that decides the header name.
	 */
	private long mVisitorUserId;
	private IntentNearDetailListener mIntentNearDetailListener;
	private IStartShareView mIStartShareView;
	/**
	 * 1 when the login account follows mAccount, 0 when not. The setter and the follow callbacks
	 * change it, and it decides both the follow button's visibility and whether a click sends a
	 * request.
	 */
	private int isAttention;
	private int mPhotoAction;
	private IListenerGiftListClick mIListenerGiftClick;
	private IChangeCoverListener mIChangeCoverListener;
	private IListenerCommontClick mIListenerCommontClick;

	public List<AccountVideoComponment> getmBlogBrowserList() {
		return mBlogBrowserList;
	}

	public void setmBlogBrowserList(
			List<AccountVideoComponment> mBlogBrowserList) {
		this.mBlogBrowserList = mBlogBrowserList;
	}

	/**
	 * Only the value 1 lets a tap on a row's avatar look up the follow state and open that user's
	 * home page.
	 */
	private int isIntentHome = 1;

	/**
	 * The list reference is kept rather than copied, so later changes by the caller show after a
	 * redraw.
	 */
	public LiveAccountHomeAdapter(Context mContext,
			List<AccountVideoComponment> mBlogBrowserList,
			User mCurrentLoginUser, DisplayImageOptions mPhotoDisplayOptions,
			int mShowViewType) {
		super();
		this.mContext = mContext;
		this.mBlogBrowserList = mBlogBrowserList;
		this.mPhotoDisplayOptions = mPhotoDisplayOptions;
		this.mLoginUser = mCurrentLoginUser;
		this.mShowViewType = mShowViewType;
		mLayoutInflater = LayoutInflater.from(mContext);
		// mOptions shows the default photo while loading, for an empty URI and on failure. It
		// samples down by whole-number factors, caches on disk and decodes as RGB_565 (2 bytes per
		// pixel). Avatars and row pictures use it, while the cover uses the caller's
		// mPhotoDisplayOptions.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_photo)
				.showImageForEmptyUri(R.drawable.ic_default_photo)
				.showImageOnFail(R.drawable.ic_default_photo)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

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

	/**
	 * Returns the same list as getmBlogBrowserList.
	 */
	public List<AccountVideoComponment> getmFoundBeanList() {
		return mBlogBrowserList;
	}

	/**
	 * The header shows a new-message banner from this bean when its number is nonzero; tapping the
	 * tip sets it back to null.
	 */
	public void newMessageNotifyQoneAdapter(NewMessageComponmentBean msg) {
		mNewMessage = msg;
		notifyDataSetChanged();
	}

	public LiveAccountHomeAdapter.IChangeCoverListener getmIChangeCoverListener() {
		return mIChangeCoverListener;
	}

	public void setmIChangeCoverListener(
			IChangeCoverListener mIChangeCoverListener) {
		this.mIChangeCoverListener = mIChangeCoverListener;
	}

	/**
	 * Adopts the given reference as the adapter's list, then redraws.
	 */
	public void notifyDataSetChangeNearCommunity(
			List<AccountVideoComponment> mBlogBrowserList) {
		this.mBlogBrowserList = mBlogBrowserList;
		notifyDataSetChanged();
	}

	public void notifyDataSetChangeDelete() {
		// Removal uses equals; if mBlogBrowser is not in the list, the list stays as it was but
		// the redraw still happens.
		mBlogBrowserList.remove(mBlogBrowser);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// One extra slot holds the header. With 3 videos this gives 4 positions, and a null list
		// gives 1, so only the header is drawn.
		return mBlogBrowserList == null ? 1 : mBlogBrowserList.size() + 1;
	}

	@Override
	public Object getItem(int position) {

		// getView reads mBlogBrowserList directly, so items and ids are not served through getItem
		// or getItemId.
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

	@Override
	public int getItemViewType(int position) {
		// Position 0 gets PHOTOVIEW (1) and every other position gets POPVIEW (0).
		int type = POPVIEW;
		if (position == 0) {
			type = PHOTOVIEW;
		}
		return type;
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
	 * Independent of mLoginUser: asks UserDAO for the user stored with login flag 1. That user
	 * counts as logged in only if it exists and its token is neither null nor empty.
	 */
	public boolean isLogin() {
		boolean ret = false;
		User User = UserDAO.getInstance(mContext).selectUserByIsLogin(1);
		if (User != null) {
			if (User.getDalrerioToken() != null
					&& !User.getDalrerioToken().equals("")) {
				ret = true;
			}

		}
		return ret;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public IListenerGiftListClick getmIListenerGiftClick() {
		return mIListenerGiftClick;
	}

	public void setmIListenerGiftClick(
			IListenerGiftListClick mIListenerGiftClick) {
		this.mIListenerGiftClick = mIListenerGiftClick;
	}

	public IDismiss getmIDismiss() {
		return mIDismiss;
	}

	public void setmIDismiss(IDismiss mIDismiss) {
		this.mIDismiss = mIDismiss;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final PhotoHolder photoHolder;
		final AccountInfoBean accountBean;
		final VideoInfoBean videoBean;
		int viewType = getItemViewType(position);
		if (viewType == PHOTOVIEW) {
			if (convertView == null) {
				photoHolder = new PhotoHolder();
				convertView = mLayoutInflater.inflate(
						R.layout.include_ziliaoka_title, null);
				photoHolder.mRlTitle = (RelativeLayout) convertView
						.findViewById(R.id.ll_title);
				photoHolder.mLLPhoto = (LinearLayout) convertView
						.findViewById(R.id.ll_photo);
				photoHolder.mIvPhoto = (RoundImageView) convertView
						.findViewById(R.id.iv_photo);
				photoHolder.mTvRank = (TextView) convertView
						.findViewById(R.id.tv_rank);
				photoHolder.mTvAttentionNum = (TextView) convertView
						.findViewById(R.id.tv_guanzhuliang);
				photoHolder.mLlGiftsList = (LinearLayout) convertView
						.findViewById(R.id.ll_gongxianbang);
				photoHolder.mTvFansNum = (TextView) convertView
						.findViewById(R.id.tv_fensishu);
				photoHolder.mTvPhotoId = (TextView) convertView
						.findViewById(R.id.tv_user_id);
				photoHolder.mTvPhotoName = (TextView) convertView
						.findViewById(R.id.tv_user_name);
				photoHolder.mLLMessageTip = (LinearLayout) convertView
						.findViewById(R.id.ll_message_tip);
				photoHolder.mLLCommucation = (LinearLayout) convertView
						.findViewById(R.id.include_commucation);
				photoHolder.mIvCover = (ClipBgRoundRectImageView) convertView
						.findViewById(R.id.iv_cover);
				photoHolder.mIvClose = (ImageView) convertView
						.findViewById(R.id.iv_ziliaoka_close);
				photoHolder.mLLAttention = (LinearLayout) convertView
						.findViewById(R.id.ll_attention);
				photoHolder.mTvAttention = (TextView) convertView
						.findViewById(R.id.tv_attention);
				photoHolder.mIvAttention = (ImageView) convertView
						.findViewById(R.id.iv_attention);
				photoHolder.mLLSplite = (LinearLayout) convertView
						.findViewById(R.id.ll_splite_type);
				photoHolder.mIvMessagePhoto = (GFImageView) convertView
						.findViewById(R.id.iv_message_photo);
				photoHolder.mTvMessageInfo = (TextView) convertView
						.findViewById(R.id.tv_message_info);
				photoHolder.mIvBottomAttention = (ImageView) convertView
						.findViewById(R.id.iv_bottom_attention);
				convertView.setTag(photoHolder);
			} else {
				photoHolder = (PhotoHolder) convertView.getTag();
			}
			// Only the value 0 touches the title bar here, hiding it.
			if (mShowViewType == 0) {
				photoHolder.mRlTitle.setVisibility(View.GONE);
			}
			// Captured as finals so the follow callback, which runs after the request returns,
			// updates the views of this header.
			final TextView mTvFansNum = photoHolder.mTvFansNum;
			photoHolder.mIvClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mIDismiss != null) {
						mIDismiss.dismiss();
					}
				}
			});
			final ImageView mIvBottomAttention = photoHolder.mIvBottomAttention;
			photoHolder.mIvBottomAttention.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The callback on the shared manager is replaced before addNotificationFriends
					// is sent, so the answer reaches this header rather than an earlier listener.
					WebFriendsManager.getInstance(mContext).setmIFrendManager(
							new IFriendsManager() {

								@Override
								public void startNetWorkRequest(String url) {

								}

								@Override
								public void netWorkError(String msg) {

								}

								@Override
								public void isAttention(ResultBean bean) {

								}

								@Override
								public void getFriendTop(NearAccountComponment bean) {

								}

								@Override
								public void getFansList(FansComponment list) {

								}

								@Override
								public void getCommandFriendsList(
										NearAccountComponment bean) {
								}

								@Override
								public void getBlackList(FansComponment list) {

								}

								@Override
								public void getAttentionList(AttentionList list) {

								}

								public void endNetWorkRequest(String url) {

								}

								@Override
								public void cancelAttentionSuccess() {
									// Marks the account as not followed and asks AccountDAO to
									// update its stored follow data for mLoginAccout.
									isAttention = 0;
									AccountDAO.getInstance(mContext)
											.updateAccountAttentionDataBySeftDelete(
													mLoginAccout);
								}

								@Override
								public void attentionSuccess(ResultBean bean) {
									// The card shows the follow: one more fan, and no follow button.
									if (bean.getRet() == 0) {
										isAttention = 1;
										mAccount.setFansCount(mAccount.getFansCount() + 1);
										mTvFansNum.setText(String.valueOf(mAccount.getFansCount()));
										mIvBottomAttention.setVisibility(View.GONE);
									}
								}
							});
					// Only a not-yet-followed account sends a request; when isAttention is 1 the
					// tap does nothing beyond registering the callback.
					if (isAttention == 0) {
						if (!isLogin()) {
							WindowsToast.makeText(
									mContext,
									mContext.getString(R.string.un_login))
									.show();
						} else {
							// An APN type of -1 is taken to mean no network, which shows the error
							// toast instead of sending.
							if (NetWorkTools.getAPNType(mContext) == -1) {
								WindowsToast.makeText(
										mContext,
										mContext.getString(R.string.network_error))
										.show();
							} else {
								// Passes the login account id as text, the target's user id, the
								// login user's id, the target account id and the login token,
								// followed by "", -1, -1 and mAccount itself.
								WebFriendsManager
										.getInstance(mContext)
										.addNotificationFriends(
												mContext,
												String.valueOf(mLoginAccout
														.getId()),
												mAccount.getUserId(),
												mLoginUser.getId(),
												mAccount.getId(),
												mLoginUser.getDalrerioToken(),
												"",-1,-1,
												mAccount);
							}
						}
					}
				}
			});
			// The grade is shown as a plain number.
			int rankNum = mAccount.getGrade();
			photoHolder.mTvRank.setText(String.valueOf(rankNum));
			// setMargins takes pixels: right 20 and bottom 40. It is reapplied on every bind.
			RelativeLayout.LayoutParams p3 = (RelativeLayout.LayoutParams) photoHolder.mLLPhoto
					.getLayoutParams();
			p3.setMargins(0, 0, 20, 40);
			photoHolder.mLLPhoto.setLayoutParams(p3);
			if (mAccount != null) {
				// The cover URL is the media base plus the background image name, requested at a
				// 300 by 300 target with the caller's display options.
				String url = "http://media.example/"
						+ mAccount.getBgimg();
				// The value given to setRoudpx depends only on whether a background image name is
				// present: 27 when it is, 28 when it is null or empty.
				if (mAccount.getBgimg() != null && !mAccount.getBgimg().equals("")) {
					photoHolder.mIvCover.setRoudpx(27);
				} else {
					photoHolder.mIvCover.setRoudpx(28);
				}
				ImageLoader.getInstance()
						.displayImage(
								url,
								new ImageViewAware(photoHolder.mIvCover),
								mPhotoDisplayOptions,
								new ImageSize(300, 300), null, null);
			}
			// The banner shows only when the bean and its data exist and the number parses to
			// nonzero. Integer.valueOf throws NumberFormatException on a non-numeric string.
			if (mNewMessage != null) {
				if ((mNewMessage.getData() != null)) {
					if ((Integer.valueOf(mNewMessage.getData().getNumber())
							.intValue() != 0)) {
						photoHolder.mLLSplite.setVisibility(View.VISIBLE);
						// The raw number string is joined with the new_message text, for example
						// "3" followed by that text.
						photoHolder.mTvMessageInfo.setText(mNewMessage
								.getData().getNumber()
								+ mContext.getString(R.string.new_message));
						// The message avatar URL is the base plus the head name plus "s.jpg",
						// requested at 100 by 100.
						ImageLoader
								.getInstance()
								.displayImage(
										"http://media.example/"
												+ mNewMessage.getData()
														.getHead() + "s.jpg",
										new ImageViewAware(
												photoHolder.mIvMessagePhoto),
										mOptions, new ImageSize(100, 100),
										null, null);
					} else {
						photoHolder.mLLSplite.setVisibility(View.GONE);
					}
				} else {
					photoHolder.mLLSplite.setVisibility(View.GONE);
				}
			} else {
				photoHolder.mLLSplite.setVisibility(View.GONE);
			}
			photoHolder.mLLMessageTip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the message and redrawing hides the banner on the next bind, and
					// then the praise listener is told.
					mNewMessage = null;
					notifyDataSetChanged();
					if (mIListenerPraise != null) {
						mIListenerPraise.listenerPraise();
					}
				}
			});
			photoHolder.mLlGiftsList.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mIListenerGiftClick != null) {
						mIListenerGiftClick.listenerGiftClick(mAccount);
					}
				}
			});
			photoHolder.mIvCover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the cover change only on the user's own page, where both accounts
					// exist and their ids are equal.
					if (mIChangeCoverListener != null) {
						if (mAccount != null && mLoginAccout != null
								&& mAccount.getId().equals(mLoginAccout.getId())) {
							mIChangeCoverListener.onClick();
						}
					}
				}
			});
			// The follow button is hidden on the user's own page and for an account already
			// followed, and shown otherwise.
			if ((isAttention == 1) || ((mAccount != null) && (mLoginAccout != null)
					&& mAccount.getId().equals(mLoginAccout.getId()))) {
				photoHolder.mIvBottomAttention.setVisibility(View.GONE);
			} else {
				photoHolder.mIvBottomAttention.setVisibility(View.VISIBLE);
			}
			photoHolder.mLLCommucation.setVisibility(View.VISIBLE);
			photoHolder.mTvAttentionNum
					.setText(String.valueOf((mAccount.getAttentionCount())));
			photoHolder.mTvFansNum.setText(String.valueOf(mAccount
					.getFansCount()));
			// 10000 marks a tourist (not logged-in) user
			if ((mLoginUser != null)
					&& ((mLoginUser.getDalrerioToken() == null) || ((mLoginUser
							.getDalrerioToken().equals(""))))
					&& (mLoginUser.getId() == mVisitorUserId)
					&& (mLoginUser.getUserType() == 10000)) {
				// A tourist gets the tourist name and an empty id line instead of the account's
				// details.
				photoHolder.mTvPhotoName.setText(mContext
						.getString(R.string.tourist));
				photoHolder.mTvPhotoId.setText("");
			} else {
				if (mAccount != null) {
					// Shows a fixed label followed by the account id.
					photoHolder.mTvPhotoId.setText("邻鸽号："
							+ mAccount.getId());
					photoHolder.mTvPhotoName.setText(mAccount.getNickname());
				}
			}
			if (mAccount != null) {
				// The header avatar uses the same "s.jpg" name pattern at 100 by 100, while row
				// avatars use it at 40 by 40.
				ImageLoader.getInstance().displayImage(
						"http://media.example/" + mAccount.getHead()
								+ "s.jpg", new ImageViewAware(
								photoHolder.mIvPhoto), mOptions,
						new ImageSize(100, 100), null, null);
			}
		} else {
			// Both show types use the video row's holder, so it is set up before either.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.item_place, null);
				viewHolder = new ViewHolder();
				viewHolder.mRelatvityBg = (LinearLayout) convertView
						.findViewById(R.id.rl_release_item);
				viewHolder.mLLBlogBrowser = (LinearLayout) convertView
						.findViewById(R.id.ll_blog_browser);
				viewHolder.mIvPop = (ImageView) convertView
						.findViewById(R.id.iv_blog_pop);
				viewHolder.mTvPraiseCount = (TextView) convertView
						.findViewById(R.id.tv_praise_count);
				viewHolder.mTvDiscussCount = (TextView) convertView
						.findViewById(R.id.tv_discuss_count);
				viewHolder.mTvShareCount = (TextView) convertView
						.findViewById(R.id.tv_share);
				viewHolder.mLLPraise = (LinearLayout) convertView
						.findViewById(R.id.ll_praise);
				viewHolder.mIvPraise = (ImageView) convertView
						.findViewById(R.id.iv_praise);
				viewHolder.mLLCommont = (LinearLayout) convertView
						.findViewById(R.id.ll_discuss);
				viewHolder.mLLShare = (LinearLayout) convertView
						.findViewById(R.id.ll_share);
				viewHolder.mGvPicture = (WJSpandGridView) convertView
						.findViewById(R.id.gv_near);
				viewHolder.mIvOnePic = (GFImageView) convertView
						.findViewById(R.id.iv_one_pic);
				viewHolder.mTvBlogContent = (TextView) convertView
						.findViewById(R.id.tv_blog_content);
				viewHolder.mTvUserName = (TextView) convertView
						.findViewById(R.id.tv_accout_name);
				viewHolder.mIvUserIcon = (RoundImageView) convertView
						.findViewById(R.id.iv_accout);
				viewHolder.mTvBottomBar = (ImageView) convertView
						.findViewById(R.id.iv_bottom_bar);
				// item_place hides the title and the bottom bar, which only the video rows fill.
				viewHolder.mTvBlogContent.setVisibility(View.VISIBLE);
				viewHolder.mTvBottomBar.setVisibility(View.VISIBLE);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// With show type 2 the row keeps its position but its body is hidden.
			if (mShowViewType == 2) {
				viewHolder.mLLBlogBrowser.setVisibility(View.GONE);
			} else {
				// Position 0 is the header, so position 1 reads index 0.
				AccountVideoComponment videoAccountBean = mBlogBrowserList
						.get(position - 1);
				accountBean = videoAccountBean.getAccount();
				videoBean = videoAccountBean.getVideo();
				// Only the last row (position equal to the list size) gets a 180-pixel bottom bar,
				// and others get 10. For example, with 3 videos, position 3 gets 180. Both
				// branches set the height, so a recycled row never keeps the other height.
				if(position==mBlogBrowserList.size()){
					LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) viewHolder.mTvBottomBar
							.getLayoutParams();
					p3.height=180;
					viewHolder.mTvBottomBar.setLayoutParams(p3);
				}else{
					LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) viewHolder.mTvBottomBar
							.getLayoutParams();
					p3.height=10;
					viewHolder.mTvBottomBar.setLayoutParams(p3);
				}
				viewHolder.mLLBlogBrowser.setVisibility(View.VISIBLE);
				setPhotoData(viewHolder, accountBean);
				setBlogNearListView(viewHolder, accountBean, videoBean);
			}
		}
		return convertView;
	}

	public LiveAccountHomeAdapter.IListenerCommontClick getmIListenerCommontClick() {
		return mIListenerCommontClick;
	}

	public void setmIListenerCommontClick(
			IListenerCommontClick mIListenerCommontClick) {
		this.mIListenerCommontClick = mIListenerCommontClick;
	}

	/**
	 * A null account leaves the icon untouched; otherwise the icon loads from the base plus the
	 * head name plus "s.jpg" at 40 by 40.
	 */
	private void setPhotoData(ViewHolder viewHolder, AccountInfoBean accountBean) {
		if (accountBean != null) {
			String url = "http://media.example/" + accountBean.getHead()
					+ "s.jpg";
			ImageLoader.getInstance().displayImage(url,
					new ImageViewAware(viewHolder.mIvUserIcon), mOptions,
					new ImageSize(40, 40), null, null);
		}
	}

	/**
	 * Asks the server whether the login account follows the tapped account and opens its home page
	 * from the answer. The callback is registered before isAttention is sent so the reply is
	 * handled here. Requires mLoginUser and mLoginAccout to be set, and parses the target user id
	 * with Long.valueOf.
	 */
	private void intentUserNearActivity(final AccountInfoBean account) {

		WebFriendsManager.getInstance(mContext).setmIFrendManager(
				new IFriendsManager() {

					@Override
					public void startNetWorkRequest(String url) {

					}

					@Override
					public void netWorkError(String msg) {

					}

					@Override
					public void isAttention(ResultBean bean) {
						// This local shadows the field, so the adapter's own isAttention is left
						// as it was. A ret of 0 means followed, which is passed on as 1.
						int isAttention = 0;
						if (bean.getRet() == 0) {
							isAttention = 1;
						}

						// Only accounts with certify type 0 open UserHomeCenterActivity. The
						// account goes in as a Serializable in the bundle, alongside the attention
						// flag and the user id.
						if (account.getCertifyType() == 0) {
							Intent intent = new Intent(mContext,
									UserHomeCenterActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("account",
									account);
							intent.putExtra("attention",
									isAttention);
							intent.putExtra("userId",
									account.getUserId());
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}

					}

					@Override
					public void getFriendTop(NearAccountComponment bean) {

					}

					@Override
					public void getFansList(FansComponment list) {

					}

					@Override
					public void getCommandFriendsList(NearAccountComponment bean) {

					}

					@Override
					public void getBlackList(FansComponment list) {

					}

					@Override
					public void getAttentionList(AttentionList list) {

					}

					public void endNetWorkRequest(String url) {

					}

					@Override
					public void cancelAttentionSuccess() {

					}

					@Override
					public void attentionSuccess(ResultBean bean) {

					}
				});
		WebFriendsManager.getInstance(mContext).isAttention(mContext,
				mLoginUser.getDalrerioToken(), mLoginAccout.getId(),
				Long.valueOf(account.getUserId()), account.getId());
	}

	public IStartShareView getmIStartShareView() {
		return mIStartShareView;
	}

	public void setmIStartShareView(IStartShareView mIStartShareView) {
		this.mIStartShareView = mIStartShareView;
	}

	private void setBlogNearListView(ViewHolder viewHolder,
			final AccountInfoBean accountBean, final VideoInfoBean videoBean) {
		// An empty title shows the living_video text instead; the title is compared with equals,
		// so it must not be null.
		if (videoBean.getTitle().equals("")) {
			viewHolder.mTvBlogContent.setText(mContext.getString(R.string.living_video));
		} else {
			viewHolder.mTvBlogContent.setText(videoBean.getTitle());
		}
		viewHolder.mTvUserName.setText(accountBean.getNickname());
		viewHolder.mIvUserIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only when isIntentHome is 1 does the tap start the follow lookup and page open.
				if (isIntentHome == 1) {
					intentUserNearActivity(accountBean);
				}
			}
		});
		// Makes the picture a square as wide as the screen in pixels; a 1080-pixel-wide screen
		// gives 1080 by 1080.
		android.view.ViewGroup.LayoutParams para = viewHolder.mIvOnePic
				.getLayoutParams();
		WindowManager manager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		int mPhoneWidth = metrics.widthPixels;
		para.width = mPhoneWidth;
		para.height = mPhoneWidth;
		viewHolder.mIvOnePic.setLayoutParams(para);
		// The row picture uses the account head name without the "s.jpg" suffix and decodes at
		// full screen size. The cast needs mContext to be an Activity.
		ImageLoader.getInstance().displayImage(
				"http://media.example/" + accountBean.getHead(),
				new ImageViewAware(viewHolder.mIvOnePic), mOptions,
				new ImageSize(DeviceUtils.getScreenPix((Activity) mContext).widthPixels, DeviceUtils.getScreenPix((Activity) mContext).heightPixels), null, null);
		// The row background gets a listener that does nothing, so taps on it are taken by the row
		// without an action.
		viewHolder.mRelatvityBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	public IntentNearDetailListener getmIntentNearDetailListener() {
		return mIntentNearDetailListener;
	}

	public void setmIntentNearDetailListener(
			IntentNearDetailListener mIntentNearDetailListener) {
		this.mIntentNearDetailListener = mIntentNearDetailListener;
	}

	/**
	 * Views of a video row, found once when item_place is inflated and reused through the view
	 * tag.
	 */
	static class ViewHolder {
		ImageView mIvPop;
		LinearLayout mLLPraise;
		LinearLayout mLLCommont;
		LinearLayout mIvEnterBlog;
		LinearLayout mIvShareBlog;
		WJSpandGridView mGvPicture;
		GFImageView mIvOnePic;
		TextView mTvBlogContent;
		TextView mTvUserName;
		RoundImageView mIvUserIcon;
		ImageView mIvPraise;
		TextView mTvPraiseCount;
		TextView mTvDiscussCount;
		TextView mTvShareCount;
		LinearLayout mLLBlogBrowser;
		LinearLayout mLLShare;
		LinearLayout mRelatvityBg;
		ImageView mTvBottomBar;
	}

	/**
	 * Views of the header card, found once when include_ziliaoka_title is inflated and reused
	 * through the view tag.
	 */
	static class PhotoHolder {
		RoundImageView mIvPhoto;
		TextView mTvRank;
		TextView mTvAttentionNum;
		TextView mTvFansNum;
		TextView mTvPhotoId;
		TextView mTvPhotoName;
		LinearLayout mLlGiftsList;
		LinearLayout mLLPhoto;
		LinearLayout mLLMessageTip;
		LinearLayout mLLCommucation;
		ClipBgRoundRectImageView mIvCover;
		ImageView mIvClose;
		LinearLayout mLLAttention;
		TextView mTvAttention;
		ImageView mIvAttention;
		RelativeLayout mRlTitle;
		LinearLayout mLLSplite;
		GFImageView mIvMessagePhoto;
		TextView mTvMessageInfo;
		ImageView mIvBottomAttention;
	}

	@Override
	public void deleteAction() {
		mINearAction.deleteNearBlog(mBlogBrowser);
		popupWindow.dismiss();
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

	public void setmIntentVideoPlayListener(
			IIntentVideoPlayListener mIntentVideoPlayListener) {
		this.mIntentVideoPlayListener = mIntentVideoPlayListener;
	}

	public IListenerPraise getmIListenerPraise() {
		return mIListenerPraise;
	}

	public void setmIListenerPraise(IListenerPraise mIListenerPraise) {
		this.mIListenerPraise = mIListenerPraise;
	}

	/**
	 * Appends the new entries after the existing ones, creating the list if it is absent; a null
	 * nearList makes addAll throw. Pass false to batch several changes and redraw once.
	 */
	public void addTailNearList(List<AccountVideoComponment> nearList,
			boolean isNotify) {
		if (mBlogBrowserList == null) {
			mBlogBrowserList = new ArrayList<AccountVideoComponment>();
		}
		mBlogBrowserList.addAll(nearList);
		if (isNotify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Prepends by appending the old entries to nearList and then adopting nearList itself, so the
	 * caller's list is modified and becomes the adapter's list. For example, [a, b] before [c]
	 * gives [a, b, c].
	 */
	public void addHeaderNearList(List<AccountVideoComponment> nearList,
			boolean isNotify) {
		if (mBlogBrowserList == null) {
			mBlogBrowserList = new ArrayList<AccountVideoComponment>();
		}
		nearList.addAll(mBlogBrowserList);
		mBlogBrowserList = nearList;
		if (isNotify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * The old list is cleared before it is replaced by videoList, so any caller still holding the
	 * old list sees it empty; passing the held list again keeps it.
	 */
	public void updateHotVideoList(List<AccountVideoComponment> videoList,
			boolean isNotify) {
		if (mBlogBrowserList == null) {
			mBlogBrowserList = new ArrayList<AccountVideoComponment>();
		}
		if (mBlogBrowserList != null && mBlogBrowserList != videoList) {
			if (mBlogBrowserList.size() != 0) {
				mBlogBrowserList.clear();
			}
		}
		// A null videoList is accepted here, and getCount then reports only the header.
		mBlogBrowserList = videoList;
		if (isNotify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Called after the new-message tip is tapped and cleared.
	 */
	public interface IListenerPraise {
		public void listenerPraise();
	}

	public interface IIntentVideoPlayListener {
		public void videoPlay(String url);
	}

	/**
	 * Of these, only deleteNearBlog is called here, from deleteAction.
	 */
	public interface INearAction {
		public void praiseNearBlog(NearAccountComponment nearBean,
				boolean isPraise);

		public void attentionNearBlog(NearAccountComponment nearBean,
				boolean isAttention);

		public void deleteNearBlog(NearAccountComponment nearBean);
	}

	public interface IntentNearDetailListener {
		public void intentNearDetailListener(NearStatus nearStatus);
	}

	public interface IStartShareView {
		public void startShareView(String urlStr);
	}

	/**
	 * Receives the shown account when the gift list area in the header is tapped.
	 */
	public interface IListenerGiftListClick {
		public void listenerGiftClick(AccountInfoBean account);
	}

	/**
	 * Called when the header's close icon is tapped.
	 */
	public interface IDismiss {
		public void dismiss();
	}

	/**
	 * Called when the cover is tapped on the user's own page.
	 */
	public interface IChangeCoverListener {
		public void onClick();
	}

	public interface IHotVideoListener {
		public void getHotVideoList(List<AccountVideoComponment> videoList);
	}

	public interface IListenerCommontClick {
		public void listenerCommontClick(NearAccountComponment nearAccout);
	}

	public interface IAttentionVideoListener {
		public void getAttentionVideoList(List<AccountVideoComponment> nearList);
	}
}
