/*
 * Combines a LinearLayout row holding the selected text with a PopupWindow list that is built
 * fresh each time it opens. mItemsData is the shared list that the row, the adapter and the item
 * clicks all read. Clicking the row toggles the window, and a row click decides whether to close
 * or open from mPopupWindow and its isShowing state.
 */
package com.dalrerio.zhaopin.widget.wanjiaview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.CountryBean;

import java.util.ArrayList;

/**
 * 国家区号下拉框
 * A row showing the selected country's text (the first item until one is picked). A tap opens a
 * PopupWindow listing every item; picking one shows its text, tells the listener and closes the
 * list.
 */
public class XCDropDownListView extends LinearLayout {

    /**
     * 选中国家的监听
     */
    public interface ICountryListener {
        void countryListener(CountryBean countryBean);
    }

    private TextView mTvSelected;
    private PopupWindow mPopupWindow;
    /**
     * setItemsData replaces this list rather than changing it in place; the adapter and item
     * clicks index into whatever list it holds.
     */
    private ArrayList<CountryBean> mItemsData = new ArrayList<CountryBean>();
    private ICountryListener mICountryListener;

    public XCDropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setmICountryListener(ICountryListener mICountryListener) {
        this.mICountryListener = mICountryListener;
    }

    /**
     * The list is copied, so later changes to the caller's list do not show. The first item
     * becomes the shown text; the listener is not called for it.
     */
    public void setItemsData(ArrayList<CountryBean> itemsData) {
        mItemsData = new ArrayList<CountryBean>();
        if (itemsData != null) {
            mItemsData.addAll(itemsData);
        }
        if (mItemsData.size() > 0) {
            mTvSelected.setText(mItemsData.get(0).getInfo());
        } else {
            mTvSelected.setText("");
        }
        // An open list belongs to the old data, so it is closed, and the next tap builds one from
        // the new list.
        closePopWindow();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dropdownlist_view, this, true);
        mTvSelected = (TextView) findViewById(R.id.text);
        // 点击展开或收起列表
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowing is checked as well, because an outside tap or the back key closes the
                // window but leaves mPopupWindow set; the next click then builds a new one.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    closePopWindow();
                } else {
                    showPopWindow();
                }
            }
        });
    }

    /**
     * 弹出国家列表，宽度与下拉框相同
     */
    private void showPopWindow() {
        // With nothing to pick, no window opens and the row click does nothing.
        if (mItemsData.isEmpty()) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dropdownlist_popupwindow, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setAdapter(new XCDropDownListAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches mItemsData because the adapter reports that list's size and
                // items.
                CountryBean countryBean = mItemsData.get(position);
                mTvSelected.setText(countryBean.getInfo());
                if (mICountryListener != null) {
                    mICountryListener.countryListener(countryBean);
                }
                closePopWindow();
            }
        });

        // Before the first layout the row has no width yet; the list then takes its own width.
        int width = getWidth() > 0 ? getWidth() : LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT);
        // A background lets a tap outside the list or the back key close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        // Focusable so that the list gets key events; together with outside-touchable, a tap
        // elsewhere closes it without a pick, leaving the shown text and the listener untouched.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Opens just below this row, aligned with its left edge.
        mPopupWindow.showAsDropDown(this);
    }

    /**
     * Does nothing when no window exists, so setItemsData can call it at any time.
     */
    private void closePopWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 列表适配器，每行显示国家信息
     */
    class XCDropDownListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItemsData.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemsData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because items have none of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the list does not pass one back for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dropdown_list_item, parent, false);
            }
            TextView tvItem = (TextView) convertView.findViewById(R.id.tv);
            tvItem.setText(mItemsData.get(position).getInfo());
            return convertView;
        }
    }

}
