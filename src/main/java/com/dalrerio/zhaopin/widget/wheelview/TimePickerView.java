/*
 * Builds the picker as an overlay inside the activity's content view rather than as a dialog: show
 * adds the root view and slides the content up, and dismiss slides it down and then removes it.
 * The year and month wheels both call updateDays when they settle, so the day wheel holds the
 * right number of days. mCalendar keeps the date last given to setTime, so Confirm can keep its
 * time of day. The context passed in must be an Activity.
 */
package com.dalrerio.zhaopin.widget.wheelview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 * Year, month and day wheels that slide up over the activity with Cancel and Confirm on top.
 * Confirm hands the chosen day to the listener, with the time of day of the date given to
 * setTime (now by default), and closes the picker; Cancel closes it. With setCancelable(true) a
 * tap outside the picker closes it too.
 */
public class TimePickerView {

    /** Which wheels the picker shows. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Bounds of the year wheel; a year's index is the year minus START_YEAR, so 2015 is item 25.
     */
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    private final ViewGroup mDecorView;
    private final ViewGroup mRootView;
    private final ViewGroup mContentContainer;
    private final WheelView mWvYear;
    private final WheelView mWvMonth;
    private final WheelView mWvDay;
    private final Animation mInAnim;
    private final Animation mOutAnim;
    private final Calendar mCalendar = Calendar.getInstance();
    private OnTimeSelectListener mTimeSelectListener;
    private boolean mCancelable;
    /**
     * True from the start of the slide-out until the root is removed, so repeated taps start only
     * one slide-out.
     */
    private boolean mDismissing;

    public TimePickerView(Context context, Type type) {
        // The content view is the overlay's parent; the cast fails for any context that is not an
        // Activity.
        mDecorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the content view to get its layout params, but not attached until show.
        mRootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, mDecorView, false);
        mContentContainer = (ViewGroup) mRootView.findViewById(R.id.content_container);
        inflater.inflate(R.layout.pickerview_time, mContentContainer, true);
        mInAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
        mOutAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));

        mRootView.findViewById(R.id.outmost_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCancelable && event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches this container, even when the
                // picker is not cancelable, so nothing under the picker receives it.
                return true;
            }
        });
        mRootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeSelectListener != null) {
                    mTimeSelectListener.onTimeSelect(getSelectedTime());
                }
                dismiss();
            }
        });

        mWvYear = (WheelView) mRootView.findViewById(R.id.year);
        mWvMonth = (WheelView) mRootView.findViewById(R.id.month);
        mWvDay = (WheelView) mRootView.findViewById(R.id.day);
        mWvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        mWvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        // The wheels report a selection only when they settle after a user drag, never on
        // setCurrentItem, so this runs after the year or month actually changes.
        OnItemSelectedListener daysChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        mWvYear.setOnItemSelectedListener(daysChanged);
        mWvMonth.setOnItemSelectedListener(daysChanged);
        // Starts on today's date and fills the day wheel for the first time.
        setTime(null);
    }

    /** Turns the wheels to this date; null means now. */
    public void setTime(Date date) {
        mCalendar.setTime(date == null ? new Date() : date);
        // Years outside the wheel's range are pinned to its ends: 1985 shows 1990 and 2150 shows
        // 2100.
        int year = Math.max(START_YEAR, Math.min(mCalendar.get(Calendar.YEAR), END_YEAR));
        mWvYear.setCurrentItem(year - START_YEAR);
        // Calendar months count from 0, like the wheel's indexes, so January is item 0 and shows
        // 1.
        mWvMonth.setCurrentItem(mCalendar.get(Calendar.MONTH));
        // The day wheel is refitted to the new year and month before the day is chosen, so a date
        // such as the 31st lands on an item that exists.
        updateDays();
        mWvDay.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setCyclic(boolean cyclic) {
        mWvYear.setCyclic(cyclic);
        mWvMonth.setCyclic(cyclic);
        mWvDay.setCyclic(cyclic);
    }

    /** Whether a tap outside the picker closes it. */
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        mTimeSelectListener = timeSelectListener;
    }

    public void show() {
        // If the root is already attached, including while a slide-out is still running, show does
        // nothing.
        if (mRootView.getParent() != null) {
            return;
        }
        mDismissing = false;
        mDecorView.addView(mRootView);
        mContentContainer.startAnimation(mInAnim);
    }

    private void dismiss() {
        if (mDismissing || mRootView.getParent() == null) {
            return;
        }
        mDismissing = true;
        mOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed after the current drawing pass, which the animation end runs inside.
                mDecorView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDecorView.removeView(mRootView);
                        mDismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentContainer.startAnimation(mOutAnim);
    }

    /** The day wheel holds as many days as the chosen month has. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // clear() drops the time fields and the rest of the current date, so only the chosen year
        // and month, on day 1, decide the month's length: 2000 with month index 1 (February) gives
        // 29.
        month.set(START_YEAR + mWvYear.getCurrentItem(), mWvMonth.getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The current day is kept but cut to the new month's end: the 31st (index 30) moving to
        // April becomes min(30, 29) = 29, which is the 30th.
        int day = Math.min(mWvDay.getCurrentItem(), days - 1);
        mWvDay.setAdapter(new NumericWheelAdapter(1, days));
        mWvDay.setCurrentItem(day);
    }

    private Date getSelectedTime() {
        // The clone keeps the hour, minute and second of the date given to setTime and leaves
        // mCalendar itself unchanged.
        Calendar selected = (Calendar) mCalendar.clone();
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, START_YEAR + mWvYear.getCurrentItem());
        selected.set(Calendar.MONTH, mWvMonth.getCurrentItem());
        // The day wheel's index is one less than the day, and the wheel holds only the days of the
        // month updateDays last sized it for.
        selected.set(Calendar.DAY_OF_MONTH, mWvDay.getCurrentItem() + 1);
        return selected.getTime();
    }
}
