/*
 * Drives the on-screen gift feed of a room. addGift queues gifts, and a Handler shows them in two
 * stacked slots, top and bottom, looping one message type per slot. Each slot step takes a queued
 * gift that differs from what the other slot shows, then either opens a fresh view or bumps the
 * counter of a matching one. When the slot's count animation ends, the same step is posted again
 * 600 ms later, until the queue runs dry and the slot animates out. Gift types 23, 24 and 25 shown
 * in the top slot also play a car, ship or plane animation followed by the race banner, which
 * showTangMu uses directly. Slot state lives in view tags, and all view work runs on the Handler's
 * thread.
 */
package com.dalrerio.zhaopin.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.LiveChartBean;
import com.dalrerio.zhaopin.bean.WJGIFTMessage;
import com.dalrerio.zhaopin.bean.WJTANGMUMessage;
import com.dalrerio.zhaopin.logmanager.Logger;
import com.dalrerio.zhaopin.widget.wanjiaview.GiftTextView;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

/***
 * <p/>
 * 绑定礼物显示（全局礼物显示管理）
 *         1.有礼物，显示礼物框（上下两个）
 *         2.大礼物（车、船、飞机）播放大礼物动画，结束后播放跑马灯
 */
public class GiftShowManager {


    /**
     * 单个礼物显示框
     */
    private LinearLayout mLLGiftTop, mLLGiftButtom;
    /***
     * 大礼物显示框
     */
    private LinearLayout mLLShip, mLLWater, mLLPlane, mLLBigGiftCar;
    /**
     * The ship image inside mLLShip; the ship animation runs on this view while the wave animation
     * runs on mLLWater, so the two move independently.
     */
    private ImageView mIvShip;
    /***
     * 跑马灯
     */
    private LinearLayout mLLRace;
    /**
     * Used to load animations, resolve the yellow nickname colour and send the music-control
     * broadcast.
     */
    private Context mContext;
    /**
     * Only the value 1 enables the broadcast sent when a car, ship or plane animation starts; any
     * other value suppresses it.
     */
    private int isLivingActivity;//针对直播来进行的控制
    /**
     * Handler message codes: each slot has one show code and one remove code, and SHOW_TANGMU
     * carries a WJTANGMUMessage in msg.obj.
     */
    private static final int REMOVE_GIFT_TOP_VIEW = 2;
    private static final int SHOW_GIFT_BUTTOM = 3;
    private static final int SHOW_GIFT_TOP = 4;
    private static final int REMOVE_GIFT_BUTTOM_VIEW = 5;
    private static final int SHOW_TANGMU = 6;

    /***
     * 礼物队列
     */
    private LinkedBlockingQueue<WJGIFTMessage> queue;//用来简单的实现类似消息处理队列

    /**
     * Each slot gets its own animation instances because the listeners differ: the top count
     * animation re-posts SHOW_GIFT_TOP, the bottom one SHOW_GIFT_BUTTOM.
     */
    private TranslateAnimation inAnimTop, inAnimButtom;
    private Animation outAnimTop, outAnimButtom;
    private ScaleAnimation giftNumAnimTop, giftNumAnimButtom;
    /**
     * Receives one LiveChartBean for every gift taken off the queue, including gifts merged into a
     * running counter; may stay null.
     */
    private IListenerSendGift mListerSendGift;
    /**
     * Caller-supplied options, applied only to the avatar in the race banner; slot avatars use
     * mOptionPhotoStyle.
     */
    private DisplayImageOptions mOptionsStyle;
    /**
     * Parses each message's extra JSON into AccountInfoBean; the parse is repeated at every
     * comparison rather than cached.
     */
    private Gson mGson;
    /**
     * Options for the slot avatars: the default photo shows while loading, on an empty URI and on
     * failure, and RGB_565 uses two bytes per pixel instead of four.
     */
    private DisplayImageOptions mOptionPhotoStyle = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_photo) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.ic_default_photo) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.ic_default_photo) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
            .build();

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the manager; every slot step and animation start runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Holds the gift picked for the current slot step, whether polled from the head or
            // found by peekQueueFindDiff.
            WJGIFTMessage wjgiftMessageTemp;
            switch (msg.what) {
                case REMOVE_GIFT_TOP_VIEW:
                    Logger.e("devlog", "###############REMOVE_GIFT_TOP_VIEW");
                    sendRemoveTopViewMessage();
                    break;
                // Bottom slot step. It mirrors SHOW_GIFT_TOP with the two slots swapped, but it
                // never starts the car, ship or plane animations.
                case SHOW_GIFT_BUTTOM:
                    Logger.e("devlog", "####################SHOW_GIFT_BUTTOM");
                    // The top slot's tag is the last message it displayed and stays set after the
                    // slot animates out, so null here only happens before the top slot has shown
                    // anything.
                    final WJGIFTMessage messageTop = (WJGIFTMessage) mLLGiftTop.getTag();
                    if (messageTop == null) {//如果上面为空
                        // With nothing in the top slot there is no repeat to leave for it, so the
                        // head of the queue is taken.
                        wjgiftMessageTemp = queue.poll();
                        // An empty queue ends this slot's loop: no further SHOW_GIFT_BUTTOM is
                        // scheduled and the slot animates out.
                        if (wjgiftMessageTemp == null) {//如果队列为空了
                            Message message = new Message();
                            message.what = REMOVE_GIFT_BUTTOM_VIEW;
                            handler.sendMessage(message);
                        } else {
                            // Chat notice for the gift; colour type 3 and the raw extra JSON are
                            // passed through for the listener to render.
                            LiveChartBean giftBean = new LiveChartBean();
                            giftBean.setContent("送出了一个" + wjgiftMessageTemp.getContent());
                            String json = wjgiftMessageTemp.getExtra();
                            giftBean.setJson(json);
                            giftBean.setColorType(3);
                            if (mListerSendGift != null) {
                                mListerSendGift.listenerSendGift(giftBean);
                            }
                            // The sender is parsed from the extra JSON; its getId is compared with
                            // the one in the slot's current message.
                            AccountInfoBean account = mGson.fromJson(wjgiftMessageTemp.getExtra(), AccountInfoBean.class);
                            WJGIFTMessage buttomGiftMessage = (WJGIFTMessage) mLLGiftButtom.getTag();
                            if (buttomGiftMessage == null) {//如果下面为空
                                //还没有礼物显示框
                                createButtomGiftView(wjgiftMessageTemp, account);
                            } else {
                                AccountInfoBean accountButtom = mGson.fromJson(buttomGiftMessage.getExtra(), AccountInfoBean.class);
                                // A change of gift type or sender builds a new view; otherwise the
                                // gift counts as a repeat of the shown one.
                                if (buttomGiftMessage.getGiftType() != wjgiftMessageTemp.getGiftType() || !account.getId().equals(accountButtom.getId())) { //不同的礼物启动新的显示框（包括连接打赏和单独打赏）
                                    createButtomGiftView(wjgiftMessageTemp, account);
                                } else {//同样的礼物
                                    // A matching gift that arrives after the slot has faded out
                                    // starts a fresh view with the count reset to 1, instead of
                                    // resuming the old count.
                                    if (mLLGiftButtom.getVisibility() == View.GONE) {
                                        createButtomGiftView(wjgiftMessageTemp, account);
                                    } else {
                                        GiftTextView giftNum = (GiftTextView) mLLGiftButtom.findViewById(R.id.tv_gift_buttom_count);
                                        TextView tvTimeView = (TextView) mLLGiftButtom.findViewById(R.id.tv_gift_content_buttom);
                                        // The counter lives in the view tag as an Integer; for
                                        // example, a tag of 2 becomes 3 and the label reads ×3
                                        // followed by three spaces.
                                        int showNum = (Integer) giftNum.getTag() + 1;
                                        giftNum.setText("×" + showNum + "   ");
                                        giftNum.setTag(showNum);

                                        // Records when the slot last changed, here the time of
                                        // this repeat.
                                        tvTimeView.setTag(System.currentTimeMillis());
                                        // Replaying the count animation keeps the loop going: its
                                        // end listener posts SHOW_GIFT_BUTTOM again after 600 ms.
                                        giftNum.startAnimation(giftNumAnimButtom);

                                    }
                                }
                            }
                        }
                    } else {//如果上面不为空
                        // While the top slot shows a gift, only a queued gift from another sender
                        // or of another type is taken, so repeats of the top slot's gift stay
                        // queued for the top slot to count.
                        wjgiftMessageTemp = peekQueueFindDiff(messageTop);
                        if (wjgiftMessageTemp == null) {//如果队列为空或者队列数据与上面的数据都为同一个人，而且同一个礼物
                            Message message = new Message();
                            message.what = REMOVE_GIFT_BUTTOM_VIEW;
                            handler.sendMessage(message);
                        } else {//队列中找到了不同的礼物
                            LiveChartBean giftBean = new LiveChartBean();
                            giftBean.setContent("送出了一个" + wjgiftMessageTemp.getContent());
                            String json = wjgiftMessageTemp.getExtra();
                            giftBean.setJson(json);
                            giftBean.setColorType(3);
                            if (mListerSendGift != null) {
                                mListerSendGift.listenerSendGift(giftBean);
                            }
                            // The found gift may sit anywhere in the queue, so it is removed as an
                            // object rather than polled; earlier entries matching the top slot
                            // keep their place.
                            queue.remove(wjgiftMessageTemp);
                            AccountInfoBean account = mGson.fromJson(wjgiftMessageTemp.getExtra(), AccountInfoBean.class);
                            WJGIFTMessage buttomGiftMessage = (WJGIFTMessage) mLLGiftButtom.getTag();
                            if (buttomGiftMessage == null) {//如果下面为空
                                //还没有礼物显示框
                                createButtomGiftView(wjgiftMessageTemp, account);
                            } else {
                                AccountInfoBean accountButtom = mGson.fromJson(buttomGiftMessage.getExtra(), AccountInfoBean.class);
                                if (buttomGiftMessage.getGiftType() != wjgiftMessageTemp.getGiftType() || !account.getId().equals(accountButtom.getId())) { //不同的礼物启动新的显示框（包括连接打赏和单独打赏）
                                    createButtomGiftView(wjgiftMessageTemp, account);
                                } else {//同样的礼物
                                    if (mLLGiftButtom.getVisibility() == View.GONE) {
                                        createButtomGiftView(wjgiftMessageTemp, account);
                                    } else {
                                        GiftTextView giftNum = (GiftTextView) mLLGiftButtom.findViewById(R.id.tv_gift_buttom_count);
                                        TextView tvTimeView = (TextView) mLLGiftButtom.findViewById(R.id.tv_gift_content_buttom);
                                        int showNum = (Integer) giftNum.getTag() + 1;
                                        giftNum.setText("×" + showNum + "   ");
                                        giftNum.setTag(showNum);

                                        tvTimeView.setTag(System.currentTimeMillis());
                                        giftNum.startAnimation(giftNumAnimButtom);

                                    }
                                }
                            }
                        }
                    }
                    break;
                // Top slot step. It runs 300 ms after showGift and then 600 ms after each end of
                // the top slot's count animation.
                case SHOW_GIFT_TOP:
                    Logger.e("devlog", "####################SHOW_GIFT_TOP");
                    // Tag of the bottom slot, read to decide whether the top slot may simply take
                    // the queue head.
                    final WJGIFTMessage messageButtom = (WJGIFTMessage) mLLGiftButtom.getTag();
                    if (messageButtom == null) {//如果下面为空
                        wjgiftMessageTemp = queue.poll();
                        if (wjgiftMessageTemp == null) {//如果队列为空了
                            Message message = new Message();
                            message.what = REMOVE_GIFT_TOP_VIEW;
                            handler.sendMessage(message);
                        } else {
                            LiveChartBean giftBean = new LiveChartBean();
                            giftBean.setContent("送出了一个" + wjgiftMessageTemp.getContent());
                            String json = wjgiftMessageTemp.getExtra();
                            giftBean.setJson(json);
                            giftBean.setColorType(3);
                            if (mListerSendGift != null) {
                                mListerSendGift.listenerSendGift(giftBean);
                            }
                            AccountInfoBean account = mGson.fromJson(wjgiftMessageTemp.getExtra(), AccountInfoBean.class);
                            WJGIFTMessage topGiftMessage = (WJGIFTMessage) mLLGiftTop.getTag();
                            if (topGiftMessage == null) {//如果上面为空
                                //还没有礼物显示框
                                createTopGiftView(wjgiftMessageTemp, account);
                            } else {
                                AccountInfoBean accountTop = mGson.fromJson(topGiftMessage.getExtra(), AccountInfoBean.class);
                                // Same decision as in the bottom step: a new gift type or sender
                                // id opens a new view, and for types 23 to 25 that view also
                                // starts a big animation once it has slid in.
                                if (topGiftMessage.getGiftType() != wjgiftMessageTemp.getGiftType() || !account.getId().equals(accountTop.getId())) { //不同的礼物启动新的显示框（包括连接打赏和单独打赏）
                                    createTopGiftView(wjgiftMessageTemp, account);
                                } else {//同样的礼物
                                    if (mLLGiftTop.getVisibility() == View.GONE) {
                                        createTopGiftView(wjgiftMessageTemp, account);
                                    } else {
                                        GiftTextView giftNum = (GiftTextView) mLLGiftTop.findViewById(R.id.tv_gift_top_count);
                                        TextView tvTimeView = (TextView) mLLGiftTop.findViewById(R.id.tv_gift_content_top);
                                        // For example, a third identical gift from the same sender
                                        // turns ×2 into ×3 and replays giftNumAnimTop, which
                                        // schedules the next top step.
                                        int showNum = (Integer) giftNum.getTag() + 1;
                                        giftNum.setText("×" + showNum + "   ");
                                        giftNum.setTag(showNum);
                                        tvTimeView.setTag(System.currentTimeMillis());
                                        giftNum.startAnimation(giftNumAnimTop);
                                    }
                                }
                            }
                        }
                    } else {//如果下面不为空
                        // For example, if the bottom slot shows user A with type 5 and the queue
                        // holds A/5, A/5, B/5, then B/5 is taken and both A/5 entries remain for
                        // the bottom slot.
                        wjgiftMessageTemp = peekQueueFindDiff(messageButtom);
                        if (wjgiftMessageTemp == null) {//如果队列为空或者队列数据与下面的数据都为同一个人，而且同一个礼物
                            Message message = new Message();
                            message.what = REMOVE_GIFT_TOP_VIEW;
                            handler.sendMessage(message);
                        } else {//队列中找到了不同的礼物
                            LiveChartBean giftBean = new LiveChartBean();
                            giftBean.setContent("送出了一个" + wjgiftMessageTemp.getContent());
                            String json = wjgiftMessageTemp.getExtra();
                            giftBean.setJson(json);
                            giftBean.setColorType(3);
                            if (mListerSendGift != null) {
                                mListerSendGift.listenerSendGift(giftBean);
                            }
                            queue.remove(wjgiftMessageTemp);
                            AccountInfoBean account = mGson.fromJson(wjgiftMessageTemp.getExtra(), AccountInfoBean.class);
                            WJGIFTMessage topGiftMessage = (WJGIFTMessage) mLLGiftTop.getTag();
                            if (topGiftMessage == null) {//如果上面为空
                                //还没有礼物显示框
                                createTopGiftView(wjgiftMessageTemp, account);
                            } else {
                                AccountInfoBean accountTop = mGson.fromJson(topGiftMessage.getExtra(), AccountInfoBean.class);
                                if (topGiftMessage.getGiftType() != wjgiftMessageTemp.getGiftType() || !account.getId().equals(accountTop.getId())) { //不同的礼物启动新的显示框（包括连接打赏和单独打赏）
                                    createTopGiftView(wjgiftMessageTemp, account);
                                } else {//同样的礼物
                                    if (mLLGiftTop.getVisibility() == View.GONE) {
                                        createTopGiftView(wjgiftMessageTemp, account);
                                    } else {
                                        GiftTextView giftNum = (GiftTextView) mLLGiftTop.findViewById(R.id.tv_gift_top_count);
                                        TextView tvTimeView = (TextView) mLLGiftTop.findViewById(R.id.tv_gift_content_top);
                                        int showNum = (Integer) giftNum.getTag() + 1;
                                        giftNum.setText("×" + showNum + "   ");
                                        giftNum.setTag(showNum);
                                        tvTimeView.setTag(System.currentTimeMillis());
                                        giftNum.startAnimation(giftNumAnimTop);

                                    }
                                }
                            }
                        }
                    }
                    break;
                // Reached when the bottom step finds nothing to show; the slide-out runs only if
                // the slot is still visible.
                case REMOVE_GIFT_BUTTOM_VIEW:
                    Logger.e("devlog", "###############REMOVE_GIFT_BUTTOM_VIEW");
                    sendRemoveButtomMessage();
                    break;
                // Banner request from showTangMu; msg.obj must be a WJTANGMUMessage.
                case SHOW_TANGMU:
                    WJTANGMUMessage tangMuMessage = (WJTANGMUMessage) msg.obj;
                    // The banner message's extra JSON supplies the nickname and the avatar path.
                    AccountInfoBean accountTangMu = mGson.fromJson(tangMuMessage.getExtra(), AccountInfoBean.class);
                    String nickNameStr;
                    // Nicknames of 12 or more characters are cut to their first 11 plus three
                    // dots; for example, a 15-character name is shown as 11 characters and "...".
                    if (accountTangMu.getNickname().length() >= 12) {//昵称过长
                        nickNameStr = accountTangMu.getNickname().substring(0, 11) + "...";
                    } else {
                        nickNameStr = accountTangMu.getNickname();
                    }
                    // Nickname and content go on two lines; the yellow span covers only the
                    // possibly shortened nickname, from index 0 to its length.
                    SpannableString ss=new SpannableString(nickNameStr+"\n"+tangMuMessage.getContent());
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.yello)),0, nickNameStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Goes straight to the race banner without touching the gift slots or the
                    // queue.
                    playRaceAnimation(ss,  accountTangMu.getHead());
                    break;
            }
        }
    };

    /**
     * Looks up every slot and big-gift view inside giftCon, so that layout must contain all of
     * these ids. It then loads the animations and wires the count-animation listeners that drive
     * the show loop.
     */
    public GiftShowManager(Context context, RelativeLayout giftCon, DisplayImageOptions options, int isLivingActivity) {
        mContext = context;
        mOptionsStyle = options;
        mGson = new Gson();
        this.isLivingActivity = isLivingActivity;
        // The queue is capped at 300 entries. addGift uses offer, which returns false and drops
        // the gift when the queue is full.
        queue = new LinkedBlockingQueue<WJGIFTMessage>(300);
        // Big-gift containers: each starts its own animation when shown and hides itself when that
        // animation ends.
        mLLShip = (LinearLayout) giftCon.findViewById(R.id.ll_big_chuan_gift);
        mLLPlane = (LinearLayout) giftCon.findViewById(R.id.ll_big_plane_gift);
        mLLWater = (LinearLayout) giftCon.findViewById(R.id.ll_water);
        mIvShip = (ImageView) giftCon.findViewById(R.id.iv_big_chuan_gift);
        mLLBigGiftCar = (LinearLayout) giftCon.findViewById(R.id.ll_big_car_gift);
        mLLRace = (LinearLayout) giftCon.findViewById(R.id.ll_race_lamp);

        // The two gift slots; each slot's tag holds the WJGIFTMessage it is showing.
        mLLGiftTop = (LinearLayout) giftCon.findViewById(R.id.ll_gift_top);
        mLLGiftButtom = (LinearLayout) giftCon.findViewById(R.id.ll_gift_buttom);

        // The casts require gift_in to be a translate animation and gift_num a scale animation;
        // any other root element would throw ClassCastException here.
        inAnimTop = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
        inAnimButtom = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
        outAnimTop = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        outAnimButtom = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        giftNumAnimTop = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_num);
        giftNumAnimButtom = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_num);

        //礼物数量动画结束后，继续处理队列中的下一个礼物
        giftNumAnimTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After each count animation, the next top step runs 600 ms later; this listener
                // is what keeps the top slot looping.
                handler.sendEmptyMessageDelayed(SHOW_GIFT_TOP, 600);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        giftNumAnimButtom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Bottom counterpart of the top loop.
                handler.sendEmptyMessageDelayed(SHOW_GIFT_BUTTOM, 600);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public IListenerSendGift getmListerSendGift() {
        return mListerSendGift;
    }

    /**
     * Null is allowed: each slot step checks the listener and skips the chat notice when it is
     * absent.
     */
    public void setmListerSendGift(IListenerSendGift mListerSendGift) {
        this.mListerSendGift = mListerSendGift;
    }

    private void getGiftBitmap(int type, ImageView imageView) {
    }

    /**
     * 在队列中查找与给定礼物不同（不同的人或不同的礼物）的第一条礼物消息
     *
     * @param giftMessage
     * @return 找到的礼物消息，没有则返回null
     */
    public WJGIFTMessage peekQueueFindDiff(WJGIFTMessage giftMessage) {
        WJGIFTMessage retWJGiftMessage = null;
        // The queue's iterator is weakly consistent: gifts offered during the scan may or may not
        // be seen, and no ConcurrentModificationException is thrown.
        Iterator<WJGIFTMessage> it = queue.iterator();
        // Sender of the reference gift, parsed once; each queued entry's extra JSON is parsed
        // again on every scan.
        AccountInfoBean accountInfo = mGson.fromJson(giftMessage.getExtra(), AccountInfoBean.class);
        while (it.hasNext()) {
            WJGIFTMessage wjgiftMessageNext = it.next();
            AccountInfoBean accountNext = mGson.fromJson(wjgiftMessageNext.getExtra(), AccountInfoBean.class);
            // Entries are compared by getUserId and gift type. The first entry that differs in
            // either is returned, and the rest are not examined.
            if (accountInfo.getUserId() != accountNext.getUserId() || giftMessage.getGiftType() != wjgiftMessageNext.getGiftType()) {//如果不一样
                retWJGiftMessage = wjgiftMessageNext;
                break;
            }
        }
        // Null means the queue is empty or every entry matches the reference gift's sender and
        // type; the queue itself is not changed here.
        return retWJGiftMessage;

    }


    /**
     * Slides the top slot out and hides it. The slot's tag is kept, so later steps still compare
     * against the last shown gift.
     */
    private void sendRemoveTopViewMessage() {
        // A slot that is already hidden is left alone, so repeated remove messages do not replay
        // the slide-out.
        if (mLLGiftTop.getVisibility() == View.VISIBLE) {
            outAnimTop.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE here is what later makes a matching gift open a fresh view instead of
                    // bumping the old count.
                    mLLGiftTop.setVisibility(View.GONE);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLLGiftTop.startAnimation(outAnimTop);
        }
    }

    private void sendRemoveButtomMessage() {
        // Same rule as for the top slot: only a visible slot animates out.
        if (mLLGiftButtom.getVisibility() == View.VISIBLE) {
            outAnimButtom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLLGiftButtom.setVisibility(View.GONE);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mLLGiftButtom.startAnimation(outAnimButtom);
        }
    }

    /***
     * 创建礼物显示框, 将数据显示在礼物显示框中
     *
     * @param showVo
     * @param account 顺便将设置一些数据在外层布局当中
     */
    private void createTopGiftView(final WJGIFTMessage showVo, final AccountInfoBean account) {
        // Made visible before the slide-in starts so the animation is drawn.
        mLLGiftTop.setVisibility(View.VISIBLE);
        GiftTextView giftNum = (GiftTextView) mLLGiftTop.findViewById(R.id.tv_gift_top_count);
        ImageView ivGiftIcon = (ImageView) mLLGiftTop.findViewById(R.id.iv_gift_icon_top);
        ImageView ivPhotoIcon = (ImageView) mLLGiftTop.findViewById(R.id.iv_gift_photo_top);
        View rlGiftTop = mLLGiftTop.findViewById(R.id.rl_gift_top);
        // The sender's user id and the gift type also go into view tags, next to the message
        // stored on the slot itself.
        rlGiftTop.setTag(account.getUserId());
        TextView tvGiftConent = (TextView) mLLGiftTop.findViewById(R.id.tv_gift_content_top);//礼物框上的内容
        // This tag is the slot's state: both slot steps read it to compare senders and gift types.
        mLLGiftTop.setTag(showVo);

        ivGiftIcon.setVisibility(View.VISIBLE);
        // A new view restarts the count at 1, shown as ×1 with trailing spaces.
        giftNum.setTag(1);
        giftNum.setText("×" + giftNum.getTag() + "   ");
        String nickNameStr;
        if (account.getNickname().length() >= 12) {//昵称过长
            nickNameStr = account.getNickname().substring(0, 11) + "...";
        } else {
            nickNameStr = account.getNickname();
        }
        // Final because the same text is passed on to the big-gift animation and then to the race
        // banner.
        final SpannableString ss=new SpannableString(nickNameStr+"\n送出了一个"+showVo.getContent());
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.yello)),0, nickNameStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvGiftConent.setText(ss);
        tvGiftConent.setTag(System.currentTimeMillis());
        // Avatar loaded at a 70 by 70 target size from the image host path plus account.getHead(),
        // using the slot avatar options.
        ImageLoader.getInstance().displayImage("http://images.example/" + account.getHead(), new ImageViewAware(ivPhotoIcon), mOptionPhotoStyle, new ImageSize(70, 70), null, null);
        ivGiftIcon.setTag(showVo.getGiftType());
        getGiftBitmap(showVo.getGiftType(), ivGiftIcon);
        mLLGiftTop.startAnimation(inAnimTop);
        // The listener is set again on every call, capturing this call's gift and account. It is
        // attached after startAnimation, and the end event still arrives because the animation
        // advances on later frames.
        inAnimTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                GiftTextView giftNum = (GiftTextView) mLLGiftTop.findViewById(R.id.tv_gift_top_count);
                // Starting the count animation hands control to its listener, which schedules the
                // next top step.
                giftNum.startAnimation(giftNumAnimTop);
                //创建大礼物动画
                switch (showVo.getGiftType()) {
                    // Gift types 23, 24 and 25 also start the car, ship and plane animations,
                    // which run alongside the slot loop; other types only show the slot.
                    case 23:
                        playCarAnimation(ss, account.getHead());
                        break;
                    case 24:
                        playShipAnimation(ss, account.getHead());
                        break;
                    case 25:
                        playPlaneAnimation(ss, account.getHead());
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /***
     * 播放大礼物车动画，结束后播放跑马灯
     *
     * @param ss
     * @param photoDetail
     */
    private void playCarAnimation(final SpannableString ss, final String photoDetail) {
        // A new animation object is loaded on each call so that its listener captures this gift's
        // text and avatar.
        mLLBigGiftCar.setVisibility(View.VISIBLE);
        final Animation anm = AnimationUtils.loadAnimation(mContext, R.anim.gift_big_car);
        mLLBigGiftCar.startAnimation(anm);
        anm.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLLBigGiftCar.clearAnimation();
                // The car ends INVISIBLE and keeps its layout space, whereas the ship and plane
                // end GONE.
                mLLBigGiftCar.setVisibility(View.INVISIBLE);
                // Once the car has passed, the same nickname and gift text move on to the race
                // banner.
                playRaceAnimation(ss, photoDetail);
            }
        });

        /***
         * 大礼物特效直播页面发送播放控制本地音乐的广播 0：车 1：船 2：飞机
         */
        if (isLivingActivity == 1) {
            Intent intent = new Intent("com.wangjia.control.action");
            intent.putExtra("control", 0);
            mContext.sendBroadcast(intent);
        }

    }

    /**
     * Shows the race banner with the given text and avatar and hides it when its animation ends;
     * it runs after each big-gift animation and directly for SHOW_TANGMU.
     */
    private void playRaceAnimation(final SpannableString detail, final String photoDetail) {
        mLLRace.setVisibility(View.VISIBLE);
        final Animation anm = AnimationUtils.loadAnimation(mContext, R.anim.gift_race);
        mLLRace.startAnimation(anm);
        ImageView iv = (ImageView) mLLRace.findViewById(R.id.iv_race_photo_top);
        TextView tv = (TextView) mLLRace.findViewById(R.id.tv_race_content_top);
        // Uses the caller-supplied options rather than the slot avatar options.
        ImageLoader.getInstance().displayImage("http://images.example/" + photoDetail, new ImageViewAware(iv), mOptionsStyle, new ImageSize(70, 70), null, null);
        tv.setText(detail);
        anm.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the finished animation before GONE leaves nothing attached to the
                // banner when it is next shown.
                mLLRace.clearAnimation();
                mLLRace.setVisibility(View.GONE);
            }
        });
    }

    /**
     * * 直播页面发送播放控制本地音乐的广播 0：车 1：船 2：飞机
     *
     * @param ss
     * @param photoDetail 创建大礼物飞机动画，（参考车）

     */
    private void playPlaneAnimation(final SpannableString ss, final String photoDetail) {
        mLLPlane.setVisibility(View.VISIBLE);
        final Animation anm = AnimationUtils.loadAnimation(mContext, R.anim.gift_plane);
        mLLPlane.startAnimation(anm);
        anm.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLLPlane.clearAnimation();
                mLLPlane.setVisibility(View.GONE);
                // As with the car, the race banner follows the plane.
                playRaceAnimation(ss, photoDetail);
            }
        });
        /***
         * 直播页面发送播放控制本地音乐的广播 0：车 1：船 2：飞机
         */
        if (isLivingActivity == 1) {
            Intent intent = new Intent("com.wangjia.control.action");
            intent.putExtra("control", 2);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 创建大礼物，同时播一个水波动画
     *
     * @param ss
     * @param photoDetail 创建大礼物船动画,(参考车)

     */
    private void playShipAnimation(final SpannableString ss, final String photoDetail) {
        mLLShip.setVisibility(View.VISIBLE);
        final Animation anm = AnimationUtils.loadAnimation(mContext, R.anim.gift_ship);
        final Animation anm2 = AnimationUtils.loadAnimation(mContext, R.anim.gift_wave);
        // The ship and the water run separate animations; only the ship's end is listened for, and
        // it hides the whole mLLShip container.
        mIvShip.startAnimation(anm);
        mLLWater.startAnimation(anm2);
        anm.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLLShip.clearAnimation();
                mLLShip.setVisibility(View.GONE);
                playRaceAnimation(ss, photoDetail);
            }
        });

        /***
         * 直播页面发送播放控制本地音乐的广播 0：车 1：船 2：飞机
         */
        if (isLivingActivity == 1) {
            Intent intent = new Intent("com.wangjia.control.action");
            intent.putExtra("control", 1);
            mContext.sendBroadcast(intent);
        }
    }

    private void createButtomGiftView(final WJGIFTMessage showVo, final AccountInfoBean account) {
        // Builds the bottom slot the same way as createTopGiftView, except that the end of the
        // slide-in only starts the count animation and no big-gift animation is played.
        mLLGiftButtom.setVisibility(View.VISIBLE);
        GiftTextView giftNum = (GiftTextView) mLLGiftButtom.findViewById(R.id.tv_gift_buttom_count);
        ImageView ivGiftIcon = (ImageView) mLLGiftButtom.findViewById(R.id.iv_gift_icon_buttom);
        ImageView ivPhotoIcon = (ImageView) mLLGiftButtom.findViewById(R.id.iv_gift_photo_buttom);
        View rlGiftButtom = mLLGiftButtom.findViewById(R.id.rl_gift_buttom);
        rlGiftButtom.setTag(account.getUserId());
        TextView tvGiftConent = (TextView) mLLGiftButtom.findViewById(R.id.tv_gift_content_buttom);
        mLLGiftButtom.setTag(showVo);

        ivGiftIcon.setVisibility(View.VISIBLE);
        giftNum.setTag(1);
        giftNum.setText("×" + giftNum.getTag() + "   ");
        String nickNameStr;
        if (account.getNickname().length() >= 12) {//昵称过长
            nickNameStr = account.getNickname().substring(0, 11) + "...";
        } else {
            nickNameStr = account.getNickname();
        }
        final SpannableString ss=new SpannableString(nickNameStr+"\n送出了一个"+showVo.getContent());
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.yello)),0, nickNameStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvGiftConent.setText(ss);
        tvGiftConent.setTag(System.currentTimeMillis());
        ImageLoader.getInstance().displayImage("http://images.example/" + account.getHead(), new ImageViewAware(ivPhotoIcon), mOptionPhotoStyle, new ImageSize(70, 70), null, null);
        ivGiftIcon.setTag(showVo.getGiftType());
        getGiftBitmap(showVo.getGiftType(), ivGiftIcon);
        mLLGiftButtom.startAnimation(inAnimButtom);
        // Replaced on each call, as in the top slot, so it refers to this call's views.
        inAnimButtom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                GiftTextView giftNum = (GiftTextView) mLLGiftButtom.findViewById(R.id.tv_gift_buttom_count);
                // Starting the count animation hands control to its listener, which posts the next
                // bottom step.
                giftNum.startAnimation(giftNumAnimButtom);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Starts or restarts both slot loops. Pending show messages are dropped first, so quick
     * repeated calls leave one scheduled step per slot, and the top step runs 100 ms before the
     * bottom one.
     */
    public void showGift() {
        handler.removeMessages(SHOW_GIFT_TOP);
        handler.removeMessages(SHOW_GIFT_BUTTOM);
        // On the first run the bottom tag is still null, so the top step takes the queue head and
        // the bottom step then looks for a different gift.
        handler.sendEmptyMessageDelayed(SHOW_GIFT_TOP, 300);
        handler.sendEmptyMessageDelayed(SHOW_GIFT_BUTTOM, 400);
    }

    /**
     * Posts the banner to the Handler with a 400 ms delay, so it is shown on the Handler's thread.
     */
    public void showTangMu(WJTANGMUMessage tangMuMessage) {
        Message msg = new Message();
        msg.obj = tangMuMessage;
        msg.what = SHOW_TANGMU;
        handler.sendMessageDelayed(msg, 400);
    }

    /**
     * Only enqueues: nothing appears until showGift is called or a slot loop that is already
     * running reaches this gift.
     */
    public boolean addGift(WJGIFTMessage vo) {
        return queue.offer(vo);
    }

    /**
     * Implemented by the screen that shows chat; it is called on the Handler's thread for each
     * gift taken from the queue.
     */
    public interface IListenerSendGift {
        void listenerSendGift(LiveChartBean giftBean);
    }

}
