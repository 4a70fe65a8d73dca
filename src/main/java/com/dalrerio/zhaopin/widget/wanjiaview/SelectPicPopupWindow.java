/*
 * Builds a full-screen PopupWindow from the pop_windows layout, whose two choice rows report to
 * the caller's listener. The two label TextViews are kept so the wording can be switched after
 * construction.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;

/**
 * 底部选择弹窗
 * Two choices over a dimmed screen: ll_video and ll_capture go to the caller's click listener,
 * which dismisses the window; Cancel or a tap above the choices closes it. The words are the
 * photo ones (camera, album) unless setViewData switches them to the invite ones (SMS, WeChat).
 */
public class SelectPicPopupWindow extends PopupWindow {

    /** setPopWindowsStatus value for the camera / album menu. */
    private static final int STATUS_PHOTO = 1;

    /**
     * Root of the inflated layout; its touch listener compares each tap with the top of the
     * pop_layout child inside it.
     */
    private final View mMenuView;
    private final TextView mTvVideo;
    private final TextView mTvCapture;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_windows, null);
        mTvVideo = (TextView) mMenuView.findViewById(R.id.tv_video);
        mTvCapture = (TextView) mMenuView.findViewById(R.id.tv_capture);
        mMenuView.findViewById(R.id.ll_video).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.ll_capture).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A touch above the choices closes the window.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout and the event's y are both in the root view's coordinates,
                // so any release above that edge counts; returning true makes the root consume
                // every touch.
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });
        setContentView(mMenuView);
        // Filling the whole screen is what lets the root catch touches above the choices.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** Status 1 shows the camera / album words. */
    public void setPopWindowsStatus(int status) {
        // Any other status leaves the words as they are, which are the layout's own until
        // setViewData or status 1 changes them.
        if (status == STATUS_PHOTO) {
            mTvVideo.setText(R.string.pop_take_photo);
            mTvCapture.setText(R.string.pop_choose_album);
        }
    }

    /** Shows the invite words: SMS on ll_video, WeChat on ll_capture. */
    public void setViewData() {
        mTvVideo.setText(R.string.pop_invite_sms);
        mTvCapture.setText(R.string.pop_invite_wechat);
    }
}
