/*
 * Abstract base for adapters that redeclares the four core Adapter methods as abstract, so each
 * subclass must supply its own rows, count, items and ids.
 */
package com.dalrerio.zhaopin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class AbsHorizontalScrollViewAdapter extends BaseAdapter {

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);
}
