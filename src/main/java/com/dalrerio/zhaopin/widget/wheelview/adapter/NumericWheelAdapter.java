/*
 * Maps wheel positions onto a run of whole numbers: position i holds mMinValue + i, so a range of
 * 3 to 7 has five items and indexOf(5) gives 2.
 */
package com.dalrerio.zhaopin.widget.wheelview.adapter;

/**
 * The whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int mMinValue;
    private final int mMaxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        // Any position outside 0 to count minus 1 answers null.
        return index >= 0 && index < getItemsCount() ? mMinValue + index : null;
    }

    @Override
    public int indexOf(Integer o) {
        return o == null ? -1 : o - mMinValue;
    }
}
