/*
 * Binds a list of trip offers to the rows of a ListView and adds one loading footer row after the
 * last trip. getCount reports the trip count plus one, and getItemViewType marks the last position
 * as the footer. getView then either shows or hides the footer's spinner, or fills an item_place
 * row with the owner's avatar and name, the seat types, a city, a car photo sized to the screen
 * width, and a price or airport badge. The trip list is replaced by updateTouristCityList or
 * extended by addTailNearList, and endRefresh hides the footer from then on. Tapping a row opens
 * AccountDetailActivity for that trip, and getView casts the context to Activity, so the adapter
 * must be built with one.
 */
package com.dalrerio.zhaopin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.cjj.WJCircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AccountVideoComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.NearStatus;
import com.dalrerio.zhaopin.bean.TripListBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IVideoPlayerListener;
import com.dalrerio.zhaopin.ui.AccountDetailActivity;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;
import com.dalrerio.zhaopin.widget.wanjiaview.WJSpandGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 接送机适配器
 */
public class TouristPlaceAdapter extends BaseAdapter implements BlogPopAdapter.IDeleteAction {

    /**
     * 普通条目
     */
    private static final int DEFAULT = 0;
    /**
     * footer
     */
    private static final int FOOTER = -1;

    /**
     * isRandom decides the city label in getView. When it is 1, each row shows the first entry of
     * that trip's own comma-separated city list; any other value falls back to mSelectCity.
     */
    public int getIsRandom() {
        return isRandom;
    }

    public void setIsRandom(int isRandom) {
        this.isRandom = isRandom;
    }

    private int isRandom;
    private int mPhotoAction;
    private AccountInfoBean mAccount;
    private AccountInfoBean mLoginAccout;
    /**
     * The item that deleteAction hands to INearAction.deleteNearBlog.
     */
    private NearAccountComponment mBlogBrowser;
    private int isIntentHome = 1;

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

    /**
     * Keeps the caller's list itself rather than a copy, so entries appended by addTailNearList
     * also appear in the list the caller holds.
     */
    public TouristPlaceAdapter(Context context, List<TripListBean.TripList> touristPlaceList, User mCurrentLogin, DisplayImageOptions options, int isAttention) {
        this.mContext = context;
        this.mTripList = touristPlaceList;
        this.mLoginUser = mCurrentLogin;
        this.mLayoutInflater = LayoutInflater.from(mContext);

        //没有返回数据，取默认图片，否则取返回图片
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_photo)
                .showImageForEmptyUri(R.drawable.ic_default_photo)
                .showImageOnFail(R.drawable.ic_default_photo)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Car photos get their own option set, whose loading, empty-URI and failure placeholder is
        // bg_default_city instead of the avatar placeholder. Both sets cache on disk, downsample
        // by an integer factor and decode as RGB_565, which uses two bytes per pixel instead of
        // four.
        mCarDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_city)
                .showImageForEmptyUri(R.drawable.bg_default_city)
                .showImageOnFail(R.drawable.bg_default_city)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public int getIsIntentHome() {
        return isIntentHome;
    }

    public void setIsIntentHome(int isIntentHome) {
        this.isIntentHome = isIntentHome;
    }

    /**
     * 当前登录用户信息
     */
    private User mLoginUser;


    private Context mContext;
    private List<TripListBean.TripList> mTripList;
    private LayoutInflater mLayoutInflater;

    private int isAttention;
    private boolean isAlreadyPraise;
    private long mVisitorUserId;
    /**
     * Set to true only by endRefresh and never set back to false in this class; while it is true,
     * getView keeps the footer's loading view hidden.
     */
    private boolean isEndRefresh;
    /**
     * City name shown on every row when isRandom is not 1; a null or empty value leaves the city
     * text of the row as it was.
     */
    private String mSelectCity;
    private DisplayImageOptions mOptions;
    private DisplayImageOptions mCarDisplayImageOptions;
    private IIntentVideoPlayListener mIntentVideoPlayListener;
    private IListenerPraise mIListenerPraise;
    /**
     * Dismissed by deleteAction, so it must be non-null by the time that callback runs.
     */
    private PopupWindow popupWindow;

    /**
     * Two types: DEFAULT for trip rows and FOOTER for the trailing loading row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * FOOTER is -1, which ListView treats as its ignored view type, so footer rows are kept out of
     * its recycle pool.
     */
    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? FOOTER : DEFAULT;
    }

    /**
     * True only for the last position, getCount() - 1. With 3 trips the count is 4 and only
     * position 3 qualifies; with a null or empty list position 0 is the footer.
     */
    public boolean isFooter(int position) {
        return position < getCount() && position >= getCount() - 1;
    }

    public String getmSelectCity() {
        return mSelectCity;
    }

    public void setmSelectCity(String mSelectCity) {
        this.mSelectCity = mSelectCity;
    }

    /**
     * Always one more than the trip count to leave room for the footer, and 1 when the list is
     * null, so the footer row alone is shown.
     */
    @Override
    public int getCount() {
        return mTripList == null ? 1 : mTripList.size() + 1;
    }

    /**
     * Returns null when there are no trips, and otherwise the trip stored at that index.
     */
    @Override
    public Object getItem(int position) {
        return mTripList == null || mTripList.size() == 0 ? null : mTripList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public boolean isAlreadyPraise() {
        return isAlreadyPraise;
    }

    public void setAlreadyPraise(boolean isAlreadyPraisea) {
        this.isAlreadyPraise = isAlreadyPraisea;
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
     * Reads the login state from the database, not from mLoginUser. It asks UserDAO for the user
     * whose login flag is 1, and reports true only when that user exists and has a non-null,
     * non-empty token.
     */
    public boolean isLogin() {
        boolean isLogin = false;
        UserDAO mUserDAO = UserDAO.getInstance(mContext);
        User mLoginUserInfo = mUserDAO.selectUserByIsLogin(1);
        if (mLoginUserInfo != null && mLoginUserInfo.getDalrerioToken() != null && !mLoginUserInfo.getDalrerioToken().equals("")) {
            isLogin = true;
        }

        return isLogin;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * 加载结束
     */
    public void endRefresh() {
        isEndRefresh = true;
        // Redraws the list so that getView recomputes the footer's visibility with the new flag.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == FOOTER) {
            SimpleViewHolder simpleViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, null);
                simpleViewHolder = new SimpleViewHolder(convertView);
                convertView.setTag(simpleViewHolder);
            } else {
                simpleViewHolder = (SimpleViewHolder) convertView.getTag();
            }
            // The spinner is given the same blue for all three of its scheme colours on every
            // bind.
            simpleViewHolder.circleProgressBar.setColorSchemeColors(mContext.getResources().getColor(R.color.material_blue), mContext.getResources().getColor(R.color.material_blue), mContext.getResources().getColor(R.color.material_blue));
            // The loading view is hidden once endRefresh has run, or while the list holds fewer
            // than 8 trips (a count below 9). For example, 8 trips give a count of 9 and show it,
            // while 7 trips give 8 and hide it.
            if (isEndRefresh || getCount() == 1 || getCount() < 9) {
                simpleViewHolder.mLLFootView.setVisibility(View.GONE);
            } else {
                simpleViewHolder.mLLFootView.setVisibility(View.VISIBLE);
            }
        } else {
            // Trip rows index mTripList directly; position stays below its size because the footer
            // takes the last slot.
            final TripListBean.TripList bean = mTripList.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_place, null);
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
                viewHolder.mTvSeat = (TextView) convertView.findViewById(R.id.tv_seat);
                viewHolder.mTvUserName = (TextView) convertView.findViewById(R.id.tv_accout_name);
                viewHolder.mIvUserIcon = (RoundImageView) convertView.findViewById(R.id.iv_accout);
                viewHolder.mTvBottomBar = (ImageView) convertView.findViewById(R.id.iv_bottom_bar);
                viewHolder.mTvServicePrice = (TextView) convertView.findViewById(R.id.tv_service_price);
                viewHolder.mTvServiceContent = (TextView) convertView.findViewById(R.id.tv_service_info);
                viewHolder.mLLShop = (LinearLayout) convertView.findViewById(R.id.ll_shop);
                viewHolder.mLLAirport = (LinearLayout) convertView.findViewById(R.id.ll_airport);
                viewHolder.mTvCity = (TextView) convertView.findViewById(R.id.tv_school);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The head value is kept in the view tag so a recycled row reloads the avatar only
            // when the head changes; a null head shows the empty image.
            String head = bean.getAccount().getHead();
            if (head == null ? viewHolder.mIvUserIcon.getTag() != null : !head.equals(viewHolder.mIvUserIcon.getTag())) {
                // The avatar is requested at the full screen size, which is read twice from
                // DeviceUtils, and this requires mContext to be an Activity for the cast.
                ImageLoader.getInstance().displayImage(head == null ? null : "http://images.example/" + head, new ImageViewAware(viewHolder.mIvUserIcon), mOptions, new ImageSize(DeviceUtils.getScreenPix((Activity) mContext).widthPixels, DeviceUtils.getScreenPix((Activity) mContext).heightPixels), null, null);
                viewHolder.mIvUserIcon.setTag(bean.getAccount().getHead());
            }
            viewHolder.mTvUserName.setText(bean.getAccount().getNickname());
            // Builds the seat label from the three car flags, joined by " | ". When the five-seat
            // flag is off the string starts with " | ", which puts "|" at index 1, and
            // substring(2) then drops that leading " |". For example, seven and nine seats give "
            // | A | B", which ends as " A | B", where A and B are their labels. With no flags set
            // the label stays empty.
            String seat = "";
            if (bean.getUserinfo().isCarType5()) {
                seat += mContext.getString(R.string.five_car_zn);
            }

            if (bean.getUserinfo().isCarType7()) {
                seat += " | " + mContext.getString(R.string.seven_car_zn);
            }
            if (bean.getUserinfo().isCarType9()) {
                seat += " | " + mContext.getString(R.string.nine_car_zn);
            }
            if (seat.indexOf("|") == 1) {
                seat = seat.substring(2, seat.length());
            }
            // getCity must be non-null; cities[0] is the text before the first comma, or the whole
            // string when there is no comma.
            String[] cities = bean.getUserinfo().getCity().split(",");
            if (isRandom == 1) {
                viewHolder.mTvCity.setText(cities[0]);
            } else if (mSelectCity != null && !TextUtils.isEmpty(mSelectCity)) {
                viewHolder.mTvCity.setText(mSelectCity);
            }

            viewHolder.mTvSeat.setText(seat);
            //设置图片宽高
            //包车图片
            ViewGroup.LayoutParams para;
            // The car photo fills the screen width and keeps a 620:370 ratio. A 1080-pixel-wide
            // screen gives 1080 * 370 / 620 = 644.5, which intValue truncates to 644 pixels high.
            para = viewHolder.mIvOnePic.getLayoutParams();
            WindowManager manager = (WindowManager) mContext.getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            int mPhoneWidth = metrics.widthPixels;
            para.width = mPhoneWidth;
            Float tmpHeight = (Float.valueOf(mPhoneWidth)  * 370 ) / (Float.valueOf(620));
            para.height = tmpHeight.intValue();
            viewHolder.mIvOnePic.setLayoutParams(para);
            // Only the first comma-separated car image is shown. Like the avatar, it is reloaded
            // only when its name differs from the one kept in the view's tag.
            String[] imgs = bean.getUserinfo().getCarImg().split(",");
            if (!imgs[0].equals(viewHolder.mIvOnePic.getTag())) {
                ImageLoader.getInstance().displayImage("http://images.example/" + imgs[0], new ImageViewAware(viewHolder.mIvOnePic), mCarDisplayImageOptions, new ImageSize(DeviceUtils.getScreenPix((Activity) mContext).widthPixels, DeviceUtils.getScreenPix((Activity) mContext).heightPixels), null, null);
                viewHolder.mIvOnePic.setTag(imgs[0]);
            }
            viewHolder.mTvServiceContent.setText(bean.getUserinfo().getTitle());
            // Airport rows show the airport badge and a fixed system price string. Other rows hide
            // the badge and show getPrice() divided by 100, followed by 起/包车.
            if (bean.getUserinfo().isAirport()) {
                viewHolder.mLLAirport.setVisibility(View.VISIBLE);
                viewHolder.mTvServicePrice.setText("¥" + mContext.getString(R.string.system_price));
            } else {
                viewHolder.mLLAirport.setVisibility(View.GONE);
                String price = "¥" + String.valueOf(bean.getUserinfo().getPrice()/100) + "起/包车";
                SpannableString spannableString = new SpannableString(price);
                viewHolder.mTvServicePrice.setText(spannableString);
            }
            if (bean.getUserinfo().isShop()) {
                viewHolder.mLLShop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mLLShop.setVisibility(View.GONE);
            }
            // The listener looks up mTripList when the click happens, so it opens whichever trip
            // sits at this position in the list held at that moment, passed to
            // AccountDetailActivity under the extra key "bean".
            viewHolder.mRelatvityBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TripListBean.TripList touristCityBean = mTripList.get(position);
                    Intent intent = new Intent(mContext, AccountDetailActivity.class);
                    intent.putExtra("bean", touristCityBean);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the footer's spinner and the layout whose visibility getView toggles.
     */
    private class SimpleViewHolder {

        private WJCircleProgressBar circleProgressBar;
        private LinearLayout mLLFootView;

        public SimpleViewHolder(View itemView) {
            circleProgressBar = (WJCircleProgressBar) itemView.findViewById(R.id.cpbar);
            mLLFootView = (LinearLayout) itemView.findViewById(R.id.loading_view_layout);
        }
    }


    /**
     * Caches the item_place child views, which are looked up once per inflated row; getView sets
     * only a subset of them.
     */
    static class ViewHolder {
        /** 整条item布局 */
        LinearLayout mRelatvityBg;
        /** 浏览数量布局 */
        LinearLayout mLLBlogBrowser;
        /** 弹出popwao */
        ImageView mIvPop;
        /** 点赞数量 */
        TextView mTvPraiseCount;
        /** 评论数量 */
        TextView mTvDiscussCount;
        ImageView mTvBottomBar;
        TextView mTvServicePrice;
        TextView mTvServiceContent;
        /** 分享数量 */
        TextView mTvShareCount;
        LinearLayout mLLPraise;
        ImageView mIvPraise;
        LinearLayout mLLCommont;
        LinearLayout mLLShare;
        GFImageView mIvOnePic;
        /** 照片名内容 */
        TextView mTvBlogContent;
        LinearLayout mIvEnterBlog;
        /** 座数 */
        TextView mTvSeat;
        /** 用户昵称 */
        TextView mTvUserName;
        /** 用户头像 */
        RoundImageView mIvUserIcon;
        /** 随机城市 */
        TextView mTvCity;
        LinearLayout mIvShareBlog;
        WJSpandGridView mGvPicture;
        LinearLayout mLLShop;
        LinearLayout mLLAirport;
    }

    static class PhotoHolder{
        GFImageView mIvMessagePhoto;
        LinearLayout mLLMessageTip;
        LinearLayout mLLSplite;
        TextView mTvMessageInfo;
        LinearLayout mLLPhoto;
        LinearLayout mLLAttention;
        LinearLayout mLLCommucation;
        ImageView mIvAttention;
        TextView mTvAttention;
        RoundImageView mIvPhoto;
        TextView mTvAttentionNum;
        TextView mTvFansNum;
        TextView mTvPhotoName;
        TextView mTvPhotoId;
        /** 无直播照片 */
        LinearLayout mLLNoLiveVideoView;
        ImageView mIvNoLiveVideoPic;
        /** 基本信息和主播列表 */
        RelativeLayout mRlTitle;
        TextView mTvRank;
        LinearLayout mLlGiftsList;
    }

    public interface IAttentionVideoListener{
        void getAttentionVideoList(List<AccountVideoComponment> accountVideoComponmentList);
    }

    public interface IHotVideoListener{
        void getHotVideoList(List<AccountVideoComponment> accountVideoComponmentList);
    }

    /**
     * Callback for a like action; this class only stores it through its getter and setter.
     */
    public interface IListenerPraise{
        void listenerPraise();
    }

    public interface IListenerCommontClick{
        void listenerCommontClick(NearAccountComponment nearAccountComponment);
    }

    private IStartShareView mIStartShareView;
    /**
     * Callback that receives a URL for showing the share view; this class only stores it.
     */
    public interface IStartShareView{
        void startShareView(String url);
    }

    public IStartShareView getmIStartShareView() {
        return mIStartShareView;
    }

    public void setmIStartShareView(IStartShareView mIStartShareView) {
        this.mIStartShareView = mIStartShareView;
    }

    public IVideoPlayerListener mIVideoPlayerListener;

    public IVideoPlayerListener getmIVideoPlayerListener() {
        return mIVideoPlayerListener;
    }

    public void setmIVideoPlayerListener(IVideoPlayerListener mIVideoPlayerListener) {
        this.mIVideoPlayerListener = mIVideoPlayerListener;
    }

    private IntentNearDetailListener mIntentNearDetailListener;

    public interface IntentNearDetailListener{
        void intentNearDetailListener(NearStatus nearStatus);
    }

    public IntentNearDetailListener getmIntentNearDetailListener() {
        return mIntentNearDetailListener;
    }

    public void setmIntentNearDetailListener(IntentNearDetailListener mIntentNearDetailListener) {
        this.mIntentNearDetailListener = mIntentNearDetailListener;
    }

    /**
     * 追加列表数据
     *
     * @param touristCityList 数据
     * @param isNotify        是否刷新列表
     */
    public void addTailNearList(List<TripListBean.TripList> touristCityList, boolean isNotify) {
        if (mTripList == null) {
            mTripList = new ArrayList<>();
        }
        mTripList.addAll(touristCityList);
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * 更新列表数据
     *
     * @param touristCityList 数据
     * @param isNotify        未使用，总是刷新列表
     */
    public void updateTouristCityList(List<TripListBean.TripList> touristCityList, boolean isNotify) {
        mTripList = touristCityList;
        notifyDataSetChanged();
    }

    @Override
    public void deleteAction() {
        mINearAction.deleteNearBlog(mBlogBrowser);
        popupWindow.dismiss();
    }

    private INearAction mINearAction;

    public INearAction getmINearAction() {
        return mINearAction;
    }

    public void setmINearAction(INearAction mINearAction) {
        this.mINearAction = mINearAction;
    }

    public interface IChangeCoverListener{
        void onClick();
    }
    /**
     * Receiver for follow, like and delete requests on an item; of these, only deleteNearBlog is
     * called here, from deleteAction.
     */
    public interface INearAction{
        void attentionNearBlog(NearAccountComponment mBlogBrowser, boolean isAttention);
        void praiseNearBlog(NearAccountComponment mBlogBrowser, boolean isAttention);
        void deleteNearBlog(NearAccountComponment mBlogBrowser);
    }

    /**
     * Callback that receives a connection id to start video playback; this class only stores it.
     */
    public interface IIntentVideoPlayListener{
        void videoPlay(String connId);
    }

    public IIntentVideoPlayListener getmIntentVideoPlayListener() {
        return mIntentVideoPlayListener;
    }

    public void setmIntentVideoPlayListener(IIntentVideoPlayListener mIntentVideoPlayListener) {
        this.mIntentVideoPlayListener = mIntentVideoPlayListener;
    }

    public IListenerPraise getmIListenerPraise() {
        return mIListenerPraise;
    }

    public void setmIListenerPraise(IListenerPraise mIListenerPraise) {
        this.mIListenerPraise = mIListenerPraise;
    }
}
