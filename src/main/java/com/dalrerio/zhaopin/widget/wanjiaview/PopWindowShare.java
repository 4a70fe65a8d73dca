/*
 * Bottom share sheet: a full-width popup whose grid lists three share targets. Each target is an
 * icon from resDrawable paired by position with a label from R.array.share, and ShareAdapter
 * receives both arrays. Tapping a grid cell hands its position to the IAppShare callback given to
 * the constructor, and the popup stays open. Tapping the cancel row, or releasing a touch above
 * the pop_layout panel, dismisses it.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.adapter.ShareAdapter;

/**
 * 分享窗口
 * 
 */
public class PopWindowShare extends PopupWindow {

    /**
     * 选择分享的app
     */
    public interface IAppShare {
        /**
         * index is the grid position: 0, 1 or 2 for the three icons, in resDrawable order.
         */
        void onClickAppShare(int index);
    }

    private View mMenuView;
    private LinearLayout mLlCancel;
    private GridView mGvShare;
    private ShareAdapter mShareApdater;
    private IAppShare mIAppShare;
    private String[] resInfo;// 分享图标下面的文字
    /**
     * This order defines the index passed to onClickAppShare, and the labels in R.array.share are
     * paired with it position by position.
     */
    private int[] resDrawable = { R.drawable.umeng_socialize_wechat,
            R.drawable.umeng_socialize_wxcircle, R.drawable.umeng_socialize_qq_on };

    public PopWindowShare(Activity context, IAppShare iappShare) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.item_share_pop_windows, null);
        mLlCancel = (LinearLayout) mMenuView.findViewById(R.id.ll_cancel);
        mGvShare = (GridView) mMenuView.findViewById(R.id.gv_share);
        mIAppShare = iappShare;

        // 设置按钮监听
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);// 半透明黑色背景

        // mMenuView点击事件监听，点击的坐标在popWindow布局之上则关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 点击不同的区域关闭
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout inside mMenuView marks the panel's upper edge, and y is
                // measured in the same view's coordinates. So y < height means the touch ended in
                // the dimmed area above the panel; for example, a top of 600 and a y of 300
                // dismisses the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true keeps mMenuView receiving the rest of the touch sequence, so the
                // ACTION_UP check can run.
                return true;
            }
        });

        // The labels must be loaded before the adapter is built, because the adapter pairs them
        // with the icons by index.
        resInfo = context.getResources().getStringArray(R.array.share);
        mShareApdater = new ShareAdapter(context, resDrawable, resInfo);
        mGvShare.setAdapter(mShareApdater);
        mGvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 点击选中的分享app
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // position indexes the adapter data, so it follows resDrawable order.
                mIAppShare.onClickAppShare(position);
            }

        });
    }
}
