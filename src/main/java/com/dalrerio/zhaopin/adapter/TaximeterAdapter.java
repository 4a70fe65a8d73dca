/*
 * Backs a list of taximeter orders with one row per TaximeterBean plus a trailing loading footer,
 * so getCount is the list size plus one (one when the list is null) and the last position is the
 * footer. Callers fill or replace the list through the add, refresh and update methods, which end
 * in notifyDataSetChanged except when an append is told not to notify. getView then picks the
 * footer or the order layout by getItemViewType. Each order row maps the order's type and status
 * to labels, button backgrounds and integer tags. The two buttons pass the row's bean to
 * ITaximetrStatusListener only when their tag is 1, and the boolean passed as c switches the
 * payment label, the nickname prefix and part of the status table.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.WJCircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.OrderListBean;
import com.dalrerio.zhaopin.bean.TaximeterBean;
import com.dalrerio.zhaopin.bean.TaxitmeterCBean;
import com.dalrerio.zhaopin.logmanager.Logger;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TaximeterAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private Context mContext;
	private List<TaximeterBean> mTaximeterList;
	private LayoutInflater mLayoutInflater;
	/**
	 * Receives the row's bean from the two buttons; when it is null, clicks do nothing.
	 */
	private ITaximetrStatusListener mITaximeterLister;
	private DisplayImageOptions mPhotoDisplayOptions;
	/**
	 * One-decimal format for distance and two-decimal format for price, built once in the
	 * constructor and reused for every row.
	 */
	private DecimalFormat mDecimalFormat, mDecimalFormat2;
	/**
	 * Set by endRefresh and never reset by any method here, so once true the footer stays hidden.
	 */
	private boolean isEndRefresh;
	/**
	 * View type ids returned by getItemViewType: FOOTER for the last position, DEFAULT for order
	 * rows.
	 */
	private static final int FOOTER = -1, DEFAULT = 0;

	/**
	 * Constructor flag c; it chooses the payment button text and the nickname prefix, and for
	 * statuses 1, 3 and 4 it changes which button is enabled.
	 */
	private boolean mC;

	public List<TaximeterBean> getmTaximeterList() {
		return mTaximeterList;
	}

	public void setmTaximeterList(List<TaximeterBean> mTaximeterList) {
		this.mTaximeterList = mTaximeterList;
	}

	/**
	 * The list is kept by reference, not copied, so later changes by the caller show up after the
	 * next notify.
	 */
	public TaximeterAdapter(Context context, List<TaximeterBean> taxLst,
			DisplayImageOptions options, ITaximetrStatusListener taxLister,
			boolean c) {
		mContext = context;
		mTaximeterList = taxLst;
		mLayoutInflater = LayoutInflater.from(context);
		mPhotoDisplayOptions = options;
		mDecimalFormat = new DecimalFormat("0.0");
		mDecimalFormat2 = new DecimalFormat("0.00");
		mITaximeterLister = taxLister;
		mC = c;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts are recycled: the footer and the order item.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {

		return isFooter(position) ? FOOTER : DEFAULT;

	}

	/**
	 * True only for position getCount() - 1; with 3 orders getCount is 4 and only position 3 is
	 * the footer.
	 */
	public boolean isFooter(int position) {
		return position < getCount() && position >= getCount() - 1;
	}

	/**
	 * Marks that no more pages will load and redraws, which hides the footer's progress view.
	 */
	public void endRefresh() {
		isEndRefresh = true;
		notifyDataSetChanged();
	}

	/**
	 * Callbacks fired from an order row: taximeterFuKuan from the ll_ack_fukuan view,
	 * taximeterShangche from the ll_ack_shagnche view.
	 */
	public interface ITaximetrStatusListener {
		void taximeterFuKuan(TaximeterBean mBean);

		void taximeterShangche(TaximeterBean mBean);
	}

	/**
	 * Appends a page of orders. The list is created even when mList is null, but it redraws only
	 * if mList is non-null and isNotify is true, so a caller passing false must notify later
	 * itself.
	 */
	public void addTailBillList(List<TaximeterBean> mList, boolean isNotify) {
		if (mTaximeterList == null)
			mTaximeterList = new ArrayList<TaximeterBean>();
		if (mList != null) {
			mTaximeterList.addAll(mList);
			if (isNotify) {
				notifyDataSetChanged();
			}
		}
	}
	/**
	 * Appends a placeholder order with empty id, nickname and head, type 9 and status 5. Type 9
	 * matches no service case, so the label gets only the prefix. Status 5 tags both buttons 0, so
	 * the row cannot trigger either callback.
	 */
	public void addNonTaximeter(){
		if (mTaximeterList == null)
			mTaximeterList = new ArrayList<TaximeterBean>();
		TaximeterBean bean = new TaximeterBean();
		OrderListBean.Order.Account account  = new OrderListBean.Order.Account();
		account.setNickname("");
		account.setHead("");
		TaximeterBean.Taximeter taximeter = new TaximeterBean.Taximeter();
		taximeter.setId("");
		taximeter.setType(9);
		taximeter.setStatus(5);bean.setAccount(account);
		bean.setData(taximeter);
		mTaximeterList.add(bean);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the whole list reference; passing null leaves only the footer row.
	 */
	public void refreshDataSetChange(List<TaximeterBean> mTaximeterList) {
		this.mTaximeterList = mTaximeterList;
		notifyDataSetChanged();
	}
	/**
	 * Copies the new data onto the first order whose id equals the incoming one, then stops. When
	 * none matches, or the list is empty, nothing changes but the list is still redrawn.
	 */
	public void updateTaximeterData(TaxitmeterCBean bean){
		if(mTaximeterList != null && mTaximeterList.size() != 0){
			for (int i = 0; i < mTaximeterList.size(); i++) {
				TaximeterBean tmpBean = mTaximeterList.get(i);
				if(tmpBean.getData().getId().equals(bean.getData().getId())){
					tmpBean.setData(bean.getData());
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Same as addTailBillList, except that a null mList leaves a null list uncreated.
	 */
	public void addTailCommentList(List<TaximeterBean> mList, boolean isNotify) {
		if (mList != null) {
			if (mTaximeterList == null)
				mTaximeterList = new ArrayList<TaximeterBean>();
			mTaximeterList.addAll(mList);
			if (isNotify) {
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		// The extra 1 is the footer row.
		return mTaximeterList == null ? 1
				: mTaximeterList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the order at position, or null when the list is null or empty.
		return (mTaximeterList != null && mTaximeterList.size() != 0) ? mTaximeterList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Footer rows reuse their own view through SimpleViewHolder and order rows use ViewHolder.
		// The split relies on the view type, so a footer view is not handed back as an order row's
		// convertView.
		if (getItemViewType(position) == FOOTER) {
			SimpleViewHolder simpleViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.footer_layout, null);
				simpleViewHolder = new SimpleViewHolder(convertView);
				convertView.setTag(simpleViewHolder);
			} else {
				simpleViewHolder = (SimpleViewHolder) convertView.getTag();
			}
			simpleViewHolder.circleProgressBar
					.setColorSchemeColors(
							mContext.getResources().getColor(
									R.color.material_blue), mContext
									.getResources().getColor(
											R.color.material_blue), mContext
									.getResources().getColor(
											R.color.material_blue));

			// The spinner shows only while more pages may come and at least eight orders are
			// listed. With 8 orders getCount is 9 and it is visible; with 7, getCount is 8 and it
			// is hidden. getCount() == 1 means no orders.
			if (isEndRefresh || getCount() == 1 || getCount() < 9) {
				simpleViewHolder.mLLFootView.setVisibility(View.GONE);
			} else {
				simpleViewHolder.mLLFootView.setVisibility(View.VISIBLE);
			}

		} else {
			// Non-footer positions are below the list size, so get(position) stays in range.
			final TaximeterBean bean = mTaximeterList.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.item_taximeter,
						null);
				viewHolder = new ViewHolder();
				viewHolder.mTvBillId = (TextView) convertView
						.findViewById(R.id.tv_bill_id);
				viewHolder.mRoundImageView = (RoundImageView) convertView
						.findViewById(R.id.iv_photo);
				viewHolder.mTvStartDistance = (TextView) convertView
						.findViewById(R.id.tv_start_distance);
				viewHolder.mTvEndDistance = (TextView) convertView
						.findViewById(R.id.tv_end_distance);
				viewHolder.mLLAckFuKuan = (LinearLayout) convertView
						.findViewById(R.id.ll_ack_fukuan);
				viewHolder.mTvServiceType = (TextView) convertView
						.findViewById(R.id.tv_service_type);
				viewHolder.mTvNickName = (TextView) convertView
						.findViewById(R.id.tv_nick_name);
				viewHolder.mLLAckShangche = (LinearLayout) convertView.findViewById(R.id.ll_ack_shagnche);
				viewHolder.mTvAckFuKuan = (TextView) convertView.findViewById(R.id.tv_ack_fukuan);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Final copies let the click listeners read the buttons' tags at the moment of the
			// click.
			final LinearLayout llAckShangChe = viewHolder.mLLAckShangche;
			final LinearLayout llAckFuKuan = viewHolder.mLLAckFuKuan;
			// 服务类型
			switch (bean.getData().getType()) {
			// Types 5 and 6 pick a named service string, and any other type gets only the prefix.
			// In every case the span 0 to 2 greys the first two characters and leaves the colon
			// uncoloured.
			case 5:
				final SpannableString mSpannableStringB = new SpannableString(
						"服务："
								+ mContext
										.getString(R.string.service_type_bz));
				mSpannableStringB
						.setSpan(new ForegroundColorSpan(mContext
								.getResources().getColor(R.color.dark_8b8b8b)),
								0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.mTvServiceType.setText(mSpannableStringB);
				break;
			case 6:
				final SpannableString mSpannableStringH = new SpannableString(
						"服务："
								+ mContext
										.getString(R.string.service_type_hh));
				mSpannableStringH
						.setSpan(new ForegroundColorSpan(mContext
								.getResources().getColor(R.color.dark_8b8b8b)),
								0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.mTvServiceType.setText(mSpannableStringH);
				break;
			default:
				final SpannableString mSpannableString = new SpannableString(
						"服务："
								+ "");
				mSpannableString
						.setSpan(new ForegroundColorSpan(mContext
								.getResources().getColor(R.color.dark_8b8b8b)),
								0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.mTvServiceType.setText(mSpannableString);
				break;
			}
			// 订单状态
			if (mC) {
				// The text is set on every bind, so a recycled view never keeps a label from the
				// other value of mC.
				viewHolder.mTvAckFuKuan.setText(mContext.getString(R.string.youke_fukuan));
			}else{
				viewHolder.mTvAckFuKuan.setText(mContext.getString(R.string.ack_fukuan));
			}
			// Each listed status sets both backgrounds and both tags, and only tag 1 lets a click
			// listener fire, so the tags decide what is clickable. With mC false, status 1 enables
			// only the payment view; status 5 disables both in either mode.
			switch (bean.getData().getStatus()) {
			case 0:

				if (mC) {
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_blue);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_cancel);
					llAckShangChe.setTag(1);
					llAckFuKuan.setTag(0);
				}else{
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_blue);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_cancel);
					llAckShangChe.setTag(1);
					llAckFuKuan.setTag(0);
				}
				break;
			case 1:

				if (mC) {
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_blue);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_cancel);
					llAckShangChe.setTag(1);
					llAckFuKuan.setTag(0);
				}else{
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_cancel);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_gray);
					llAckShangChe.setTag(0);
					llAckFuKuan.setTag(1);
				}
				break;
			case 2:

				if (mC) {
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_cancel);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_gray);
					llAckShangChe.setTag(0);
					llAckFuKuan.setTag(1);
				}else{
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_cancel);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_gray);
					llAckShangChe.setTag(0);
					llAckFuKuan.setTag(1);
				}
				break;
			case 3:

				if (mC) {
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_cancel);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_cancel);
					llAckShangChe.setTag(0);
					llAckFuKuan.setTag(0);
				}else{
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_cancel);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_gray);
					llAckShangChe.setTag(0);
					llAckFuKuan.setTag(1);
				}
				break;
			case 4:

				if (mC) {
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_cancel);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_cancel);
					llAckShangChe.setTag(0);
					llAckFuKuan.setTag(0);

				}else{
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_cancel);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_gray);
					llAckShangChe.setTag(0);
					llAckFuKuan.setTag(1);
				}
				break;
			case 5:
				if (mC) {
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_cancel);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_cancel);
					llAckShangChe.setTag(0);
					llAckFuKuan.setTag(0);

				}else{
					viewHolder.mLLAckShangche.setBackgroundResource(R.drawable.btn_cancel);
					viewHolder.mLLAckFuKuan.setBackgroundResource(R.drawable.btn_cancel);
					llAckShangChe.setTag(0);
					llAckFuKuan.setTag(0);
				}
				break;
			}
			// The image view's tag holds the last requested path, so a recycled view showing the
			// same head skips reloading; the image is requested at 60 by 60.
			final String photoPath = "http://images.example/"
					+ bean.getAccount().getHead();
			if (!photoPath.equals(viewHolder.mRoundImageView
					.getTag())) {
				viewHolder.mRoundImageView.setTag(photoPath);
				ImageLoader.getInstance().displayImage(
						"http://images.example/"
								+ bean.getAccount().getHead(),
						new ImageViewAware(viewHolder.mRoundImageView),
						mPhotoDisplayOptions, new ImageSize(60, 60), null, null);
			}
			// 显示昵称
			if (mC) {
				final SpannableString mSpannableStringC = new SpannableString(
						"游客："
								+ bean.getAccount().getNickname());
				mSpannableStringC.setSpan(new ForegroundColorSpan(
						mContext.getResources().getColor(R.color.dark_8b8b8b)),
						0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.mTvNickName.setText(mSpannableStringC);
			} else {
				final SpannableString mSpannableStringC = new SpannableString(
						"司机："
								+ bean.getAccount().getNickname());
				// This span runs 0 to 3 and covers the colon, unlike the 0 to 2 span on the other
				// prefix.
				mSpannableStringC.setSpan(new ForegroundColorSpan(
						mContext.getResources().getColor(R.color.dark_8b8b8b)),
						0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.mTvNickName.setText(mSpannableStringC);
			}

			viewHolder.mTvBillId.setText("订单号：" + bean.getData().getId());
			// 远近
			double distance = Double.valueOf(bean.getData().getDistance())
					/ Double.valueOf(1000);
			// Distance is the raw value divided by 1000 and shown with one decimal: 2360 becomes
			// 2.36 and displays as 2.4.
			viewHolder.mTvStartDistance.setText(mDecimalFormat
					.format(distance));
			// 价格
			double price = Double.valueOf(bean.getData().getPrice())
					/ Double.valueOf(100);
			// Price is the raw value divided by 100 and shown with two decimals: 1550 displays as
			// 15.50.
			viewHolder.mTvEndDistance
					.setText(String.valueOf(mDecimalFormat2.format(price)));
			// Listeners are reattached on every bind, so a recycled row acts on the bean it
			// currently shows, captured as final.
			viewHolder.mLLAckFuKuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.e("mLLAckFuKuan", "###############status : " + bean.getData().getStatus() + " : #######################tag : " + (int)llAckFuKuan.getTag());
					// Fires only when a listener is set and the status switch tagged this view 1.
					if (mITaximeterLister != null && (int)llAckFuKuan.getTag() == 1)
						mITaximeterLister.taximeterFuKuan(bean);
				}
			});
			viewHolder.mLLAckShangche.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Logger.e("mLLAckShangche", "###############status : " + bean.getData().getStatus() + " : #######################tag : " + (int)llAckFuKuan.getTag());
					if (mITaximeterLister != null && (int)llAckShangChe.getTag() == 1)
						mITaximeterLister.taximeterShangche(bean);
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches one order row's views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		TextView mTvNickName, mTvBillId, mTvStartDistance, mTvEndDistance,mTvServiceType,mTvAckFuKuan;
		LinearLayout mLLAckFuKuan, mLLAckShangche;
		RoundImageView mRoundImageView, mIvChartPhoto;
	}

	public ITaximetrStatusListener getmITaximeterLister() {
		return mITaximeterLister;
	}

	public void setmITaximeterLister(ITaximetrStatusListener mITaximeterLister) {
		this.mITaximeterLister = mITaximeterLister;
	}

	/**
	 * Row taps do nothing; actions reach the listener only through the two buttons.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Holds the footer's spinner and the layout whose visibility getView toggles.
	 */
	private class SimpleViewHolder {
		private WJCircleProgressBar circleProgressBar;
		private LinearLayout mLLFootView;

		public SimpleViewHolder(View itemView) {
			circleProgressBar = (WJCircleProgressBar) itemView
					.findViewById(R.id.cpbar);
			mLLFootView = (LinearLayout) itemView
					.findViewById(R.id.loading_view_layout);
		}
	}
}
