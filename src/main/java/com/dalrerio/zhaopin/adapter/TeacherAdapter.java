/*
 * Shows a list of TeacherComponment entries, each as an item_teacher row with a round head photo
 * and an end time. notifyTeacherSetChange swaps in a new list by reference and redraws, and
 * getCount treats a null list as empty. Tapping a row's ll_charge view opens
 * AccountPaymentActivity with that row's entry under the extra key "bean".
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.TeacherComponment;
import com.dalrerio.zhaopin.ui.AccountPaymentActivity;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;

import java.util.List;

public class TeacherAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
	private List<TeacherComponment> mTeacherList;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private DisplayImageOptions mDisplayImageOptions;
	public TeacherAdapter(Context context, DisplayImageOptions options
			, List<TeacherComponment> teachList) {
		mContext = context;
		mTeacherList = teachList;
		mDisplayImageOptions = options;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void notifyTeacherSetChange(List<TeacherComponment> teachList){
		mTeacherList = teachList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list shows no rows rather than failing.
		return mTeacherList == null ? 0 : mTeacherList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers cannot fetch entries through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TeacherComponment bean = mTeacherList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_teacher, null);
			viewHolder = new ViewHolder();
			viewHolder.mIvPhoto = (RoundImageView) convertView.findViewById(R.id.iv_photo);
			viewHolder.mTvTimeExpire = (TextView) convertView.findViewById(R.id.tv_time_expire);
			viewHolder.mLLChange = (LinearLayout) convertView.findViewById(R.id.ll_charge);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The URL appends "s.jpg" to the head value. No cached-path check is made, so the image is
		// requested on every bind, at 60 by 60.
		String url = "http://images.example/" + bean.getAccount().getHead()+ "s.jpg";
		ImageLoader.getInstance().displayImage(
				url,
				new ImageViewAware(viewHolder.mIvPhoto), mDisplayImageOptions, new ImageSize(60, 60),
				null, null);
		viewHolder.mTvTimeExpire.setText(bean.getTeacher().getEndTime());

		// The listener is replaced on each bind so a recycled row opens payment for its current
		// entry. Passing the bean to putExtra requires TeacherComponment to be Serializable or
		// Parcelable.
		viewHolder.mLLChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AccountPaymentActivity.class);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView mTvTimeExpire;
		RoundImageView mIvPhoto;
		LinearLayout mLLChange;
	}

	/**
	 * Row taps are ignored; only the charge view acts.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
