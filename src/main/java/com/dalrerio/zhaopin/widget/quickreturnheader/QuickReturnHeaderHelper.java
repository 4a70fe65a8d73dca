/*
 * Builds a screen where a header floats over a scrolling list, sliding away as the list scrolls up
 * and returning as it scrolls down. createView inflates the content and header, measures the
 * header, hands it to the IFloatViewListener and stacks both in a FrameLayout. Configuring the
 * list adds a blank header row of the same height, so the first items start below the floating
 * header. Scroll deltas from AbsListViewScrollObserver move the header's top margin between 0
 * (fully shown) and -headerHeight (fully hidden), and when scrolling stops a partly visible header
 * is animated to one end.
 */
package com.dalrerio.zhaopin.widget.quickreturnheader;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.impl.IFloatViewListener;
import com.dalrerio.zhaopin.logmanager.Logger;
import com.dalrerio.zhaopin.widget.wanjiaview.GridViewWithHeaderAndFooter;
import com.dalrerio.zhaopin.widget.wanjiaview.PullToRefreshView;

/**
 * 根据headercontentview和listview添加到 contentview，主要监听listview中的滑动高度动作
 *
 */
public class QuickReturnHeaderHelper implements ViewTreeObserver.OnGlobalLayoutListener, PullToRefreshView.OnListerHeaderStatus{

	protected static final String TAG = "QuickReturnHeaderHelper";
	/**
	 * Time in ms to move the header its full height; shorter moves get a proportional share, see
	 * animateHeader.
	 */
	private static final long ANIMATION_DURATION = 400l;

	private int headerResId;
	private int contentResId;
	private Context context;

	/**
	 * Blank list header with the floating header's height; its laid-out height becomes the final
	 * headerHeight.
	 */
	private View dummyHeader;
	private ViewGroup root;
	private View content;
	private View realHeader;
	private FrameLayout.LayoutParams realHeaderLayoutParams;
	/**
	 * True until onGlobalLayout takes the real height from dummyHeader; it then stays false.
	 */
	private boolean waitingForExactHeaderHeight = true;
	/**
	 * First set by measuring realHeader in createView, later replaced by dummyHeader's laid-out
	 * height.
	 */
	private int headerHeight;
	private LayoutInflater inflater;
	private ListView listView;
	/**
	 * Current top margin of the floating header, kept between -headerHeight and 0 by onNewScroll.
	 */
	private int headerTop;
	/**
	 * Starts true and changes only through snap, which reports each change.
	 */
	private boolean snapped = true;
	/**
	 * Direction of the last scroll step; decides whether onScrollIdle hides or shows the header.
	 */
	private boolean scrollingUp;
	private Animation animation;
	private GridViewWithHeaderAndFooter gridView;
	private OnSnappedChangeListener onSnappedChangeListener;
	private IFloatViewListener mIFloatViewListener;

	public QuickReturnHeaderHelper( Context context,
			int contentResId, int headerResId,IFloatViewListener floatView) {
		// floatView is used without a null check in createView and onNewScroll, so it must not be
		// null.
		this.context = context;
		this.contentResId = contentResId;
		this.headerResId = headerResId;
		this.mIFloatViewListener = floatView;
	}

	/**
	 * 返回显示的View
	 * @return 返回显示的View
	 */
	public View createView() {
		// Must run before createListView or createGridView, which use the inflater and
		// headerHeight set here.
		inflater = LayoutInflater.from(context);
		content = inflater.inflate(contentResId, null);
		realHeader = inflater.inflate(headerResId, null);
		realHeaderLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		realHeaderLayoutParams.gravity = Gravity.TOP;

		// measure header
		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(
				ViewGroup.LayoutParams.MATCH_PARENT, MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED);
		realHeader.measure(widthMeasureSpec, heightMeasureSpec);
		// An estimate taken before layout; onGlobalLayout replaces it once the dummy header has a
		// real height.
		headerHeight = realHeader.getMeasuredHeight();
		//realHeader回传给actctivity，允许自身消息处理
		mIFloatViewListener.getFloatView(realHeader);

		//创建容器对象，包含header和content
		root = (FrameLayout) inflater.inflate(R.layout.qh_container, null);

		//获取ListView对象，如果存在则对ListView进行配置
        this.listView = (ListView) content.findViewById(R.id.lv_blog);
		// Only a ListView with id lv_blog inside the content layout gets the floating-header
		// behaviour.
		if (this.listView != null) {
            createListView(listView);
		}
		//如果GridView对象存在则对GridView进行配置
		if (this.gridView != null) {
			createGridView(gridView);
		}

		root.addView(content);
		// Added after the content so the FrameLayout draws it on top, held at the top by its
		// gravity.
		root.addView(realHeader, realHeaderLayoutParams);

		return root;
	}

	/**
	 * 配置GridView
	 * @param gridView 需要配置的GridView
	 */
	public void createGridView(GridViewWithHeaderAndFooter gridView) {
		if (gridView != null) {
			//添加view的 layout 监听
			gridView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			//添加GridView的滑动、滚动事件
			AbsListViewScrollObserver observer = new AbsListViewScrollObserver(
					gridView);
			observer.setOnScrollUpAndDownListener(new AbsListViewScrollObserver.OnAbsListViewScrollListener() {
                @Override
				public void onScrollUpDownChanged(int delta,
						int scrollPosition, boolean exact) {
					onNewScroll(delta);
					// snapped becomes true exactly when headerTop equals the scroll position the
					// observer reports.
					snap(headerTop == scrollPosition);
				}

				@Override
				public void onScrollIdle() {
					QuickReturnHeaderHelper.this.onScrollIdle();
				}
			});

			//添加与header等高的占位header view
			dummyHeader = inflater.inflate(R.layout.refresh_header, null);
			dummyHeader.setVisibility(View.VISIBLE);
			// The placeholder uses the measured estimate; onGlobalLayout corrects its height after
			// layout.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
			dummyHeader.setLayoutParams(layoutParams);
			gridView.addHeaderView(dummyHeader);
		}
	}

	public void setOnSnappedChangeListener(
			OnSnappedChangeListener onSnapListener) {
		this.onSnappedChangeListener = onSnapListener;
	}

	/**
	 * 配置ListView
	 * @param listView 需要配置的ListView
	 */
	public void createListView(ListView listView) {
		if (listView != null) {
			//添加ListView的view的 layout 监听
			listView.getViewTreeObserver().addOnGlobalLayoutListener(this);
			//添加ListView的滑动、滚动事件
			AbsListViewScrollObserver observer = new AbsListViewScrollObserver(
					listView);
			observer.setOnScrollUpAndDownListener(new AbsListViewScrollObserver.OnAbsListViewScrollListener() {
                @Override
                public void onScrollUpDownChanged(int delta,
                                                  int scrollPosition, boolean exact) {
                    onNewScroll(delta);
                    // Same rule as for the grid: snapped is true only when headerTop equals the
                    // reported scroll position.
                    snap(headerTop == scrollPosition);
                }

                @Override
                public void onScrollIdle() {
                    QuickReturnHeaderHelper.this.onScrollIdle();
                }
            });

			//添加与header等高的占位header view
			dummyHeader = inflater.inflate(R.layout.refresh_header, null);
			dummyHeader.setVisibility(View.VISIBLE);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
			dummyHeader.setLayoutParams(layoutParams);
			listView.addHeaderView(dummyHeader);
		}
	}

	/**
	 * 列表停止滚动后动作方法
	 */
	private void onScrollIdle() {
		// Acts only on an unsnapped, partly visible header; headerTop at or below -headerHeight is
		// already hidden. With headerHeight 100 and headerTop -40, a last upward step hides it and
		// a downward one shows it.
		if (!snapped) {
			if (headerTop > 0 || headerTop <= -headerHeight)
				return;
			if (scrollingUp) {
				hideHeader();
			} else {
				showHeader();
			}
		}
	}

	/**
	 * 显示header view
	 */
	private void showHeader() {
		animateHeader(headerTop, 0);
	}

	/**
	 * 隐藏header view
	 */
	private void hideHeader() {
		animateHeader(headerTop, -headerHeight);
	}

	/**
	 * 具体header view隐藏显示动作
	 * @param startTop    开始top位置
	 * @param endTop	终止top位置
	 */
	private void animateHeader(final float startTop, final float endTop) {
		Log.v(TAG, "animateHeader");
		cancelAnimation();
		final float deltaTop = endTop - startTop;
		animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// Each frame writes the same value to headerTop and topMargin, so an interrupting
				// scroll continues from where the animation stopped.
				headerTop = (int) (startTop + (deltaTop * interpolatedTime));
				realHeaderLayoutParams.topMargin = headerTop;
				realHeader.setLayoutParams(realHeaderLayoutParams);
			}
		};
		// Duration scales with distance: with headerHeight 100, moving from -40 to -100 gives
		// deltaTop -60, so -0.6 × 400 = -240, and abs makes it 240 ms.
		long duration = (long) ((deltaTop / headerHeight) * ANIMATION_DURATION);
		animation.setDuration(Math.abs(duration));
		realHeader.startAnimation(animation);
	}

	/**
	 * 取消header view 动画
	 */
	private void cancelAnimation() {
		// Clearing stops further frame updates; nulling the field lets later calls skip the clear.
		if (animation != null) {
			realHeader.clearAnimation();
			animation = null;
		}
	}

	/**
	 * 新的屏幕点击滚动事件
	 * @param delta    新移动的距离
	 */
	private void onNewScroll(int delta) {
		cancelAnimation();

		// Clamps delta so the header never passes 0 or -headerHeight. With headerHeight 100,
		// headerTop -20 and delta 50 becomes delta 20, ending at 0; headerTop -80 and delta -50
		// becomes delta -20, ending at -100.
		if (delta > 0) { // moving down
			if (headerTop + delta > 0) //判断移动的距离是否大于顶点的坐标，如果大于，那么直接移动到topMargin 距离为0的地方
				delta = -headerTop;
		} else if (delta < 0) { // moving up
			if (headerTop + delta < -headerHeight) //移动坐标后到顶端，将距离减小只到到完全能够顶端的高度
				delta = -(headerHeight + headerTop);
		} else {
			return; // no delta
		}

		// A step clamped to 0 records scrollingUp as false even if the list moved up.
		scrollingUp = delta < 0;
		Log.v(TAG, "delta=" + delta);
		headerTop += delta; // does not exceed boundaries
		if (realHeaderLayoutParams.topMargin != headerTop) {
			//位移差大于30px时通知setNotificationState(true)，小于-30px时通知setNotificationState(false)
			int num = realHeaderLayoutParams.topMargin - headerTop; //当前的top与新的坐标距离差
			if (num > 30) { //上移动
				mIFloatViewListener.setNotificationState(true);
			} else if (num < -30) { //下移动
				mIFloatViewListener.setNotificationState(false);
			}

			//对当前view坐标重新赋值
			realHeaderLayoutParams.topMargin = headerTop;
			Log.v(TAG, "topMargin=" + headerTop);
			realHeader.setLayoutParams(realHeaderLayoutParams);
		}
	}

	/**
	 * 回传当前处理状态
	 * @param newValue	当前处理状态
	 */
	private void snap(boolean newValue) {
		// The listener is told only when the value actually changes, not on every scroll step.
		if (snapped != newValue) {
			snapped = newValue;
			if (onSnappedChangeListener != null)
				onSnappedChangeListener.onSnappedChange(snapped);
			Logger.e(TAG, "snapped=" + snapped);
		}
	}

	/**
	 * view布局监听方法
	 */
	@Override
	public void onGlobalLayout() {
		// Waits for the first layout pass where the dummy header has a non-zero height; the
		// listener stays registered, but later passes stop at this flag.
		if (waitingForExactHeaderHeight) {
			if (dummyHeader.getHeight() > 0) {
				headerHeight = dummyHeader.getHeight();
				waitingForExactHeaderHeight = false;
				ViewGroup.LayoutParams layoutParams = dummyHeader
						.getLayoutParams();
				layoutParams.height = headerHeight;
				dummyHeader.setLayoutParams(layoutParams);
			}
		}
	}


	/**
	 * 预备刷新动作处理
	 */
	@Override
	public void headerPrepareToRefresh() {

	}

	/**
	 * 刷新动作处理
	 */
	@Override
	public void headerRefreshing() {

	}

	/**
	 * 刷新结束动作处理
	 */
	@Override
	public void headerRefreshComplete() {

	}

	/**
	 * Receives the new snapped value each time snap changes it.
	 */
	public interface OnSnappedChangeListener {
		public void onSnappedChange(boolean snapped);
	}
}
