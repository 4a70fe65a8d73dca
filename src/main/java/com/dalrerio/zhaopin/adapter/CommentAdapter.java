/*
 * Shows a paged list of comments, each with avatar, nickname, text and a read-only star rating,
 * followed by one loading footer row. getCount always keeps the last position for the footer, and
 * getItemViewType sends that position to the footer layout and every other position to a comment
 * row. Pages are appended with addTailCommentList or swapped in with refreshDataSetChange. The
 * footer spinner shows only while more than seven comments are held and endRefresh has not been
 * called.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.WJCircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.ListCommentBean;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;
import com.dalrerio.zhaopin.widget.wanjiaview.StarBar;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<ListCommentBean.ListComment> mCommentList;
    private LayoutInflater mLayoutInflater;
    private DisplayImageOptions mPhotoDisplayOptions;

    /**
     * View type for comment rows; FOOTER marks the trailing loading row.
     */
    private final static int DEFAULT = 0;
    private final static int FOOTER = -1;
    /**
     * Set by endRefresh and never cleared in this class, so the footer stays hidden from then on.
     */
    private boolean isEndRefresh;


    public CommentAdapter(Context context, List<ListCommentBean.ListComment> list, DisplayImageOptions options){
        mContext=context;
        mCommentList=list;
        mLayoutInflater=LayoutInflater.from(context);
        mPhotoDisplayOptions=options;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return FOOTER;
        }
        return DEFAULT;
    }
    /**
     * True only for the last position, since getCount minus one is the footer slot. With 5
     * comments, getCount is 6 and only position 5 is the footer.
     */
    public boolean isFooter(int position) {
        return position < getCount() && position >= getCount() - 1;
    }
    /**
     * 通过此方法，停止加载动画
     */
    public void endRefresh() {
        isEndRefresh = true;
        notifyDataSetChanged();
    }
    /**
     * Replaces the list reference without copying it and leaves isEndRefresh unchanged.
     */
    public void refreshDataSetChange(List<ListCommentBean.ListComment> list ){
        this.mCommentList = list;
        this.notifyDataSetChanged();
    }

    /*
       * 在列表尾部追加评论
       * */
    public void addTailCommentList(List<ListCommentBean.ListComment> commentList, boolean isNotify) {
        // A null page is ignored. Otherwise it is appended after the existing comments, creating
        // the list if none was set, and the footer moves down with it.
        if (commentList!=null){
            if (mCommentList == null) {
                mCommentList = new ArrayList<ListCommentBean.ListComment>();
            }
            mCommentList.addAll(commentList);
            if (isNotify) {
                this.notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getCount() {
        // One extra slot for the footer, so even a null list yields a single footer row.
        return mCommentList==null?1:mCommentList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return mCommentList==null||mCommentList.size()==0?null:mCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Footer rows use their own layout and holder; comment rows take the other branch.
        if (getItemViewType(position) == FOOTER) {
            SimpleViewHolder simpleViewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, null);
                simpleViewHolder = new SimpleViewHolder(convertView);
                convertView.setTag(simpleViewHolder);
            } else {
                simpleViewHolder = (SimpleViewHolder) convertView.getTag();
            }
            /**
             * 设置footView 颜色
             */
           simpleViewHolder.circleProgressBar.setColorSchemeColors(mContext.getResources().getColor(R.color.material_blue),
                    mContext.getResources().getColor(R.color.material_blue), mContext.getResources().getColor(R.color.material_blue));
            // Hides the spinner once loading has ended or while fewer than eight comments are
            // held. Example: 8 comments give a count of 9 and show it; 7 give 8 and hide it. A
            // count of 1 is already covered by the second test.
            if (isEndRefresh || getCount() == 1 ||getCount()<9 ) {
                simpleViewHolder.mLLFootView.setVisibility(View.GONE);
            } else {
                simpleViewHolder.mLLFootView.setVisibility(View.VISIBLE);
            }

        } else {

            // Comment positions map straight to list indexes, because the footer is the only extra
            // slot and it comes last.
            ListCommentBean.ListComment bean=mCommentList.get(position);
            ViewHolder viewHolder;
            if (convertView==null){
                convertView=mLayoutInflater.inflate(R.layout.item_coment_list,null);
                viewHolder=new ViewHolder();
                viewHolder.mTvName=(TextView) convertView.findViewById(R.id.tv_nick_name);
                viewHolder.mRoundImageView=(RoundImageView) convertView.findViewById(R.id.iv_photo);
                viewHolder.mTvContent=(TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.mStarBar=(StarBar) convertView.findViewById(R.id.starBar);
                convertView.setTag(viewHolder);
            }else {
                viewHolder=(ViewHolder)convertView.getTag();
            }

            // Avatar and nickname come from the comment's account, and text and score from the
            // comment itself; the avatar is decoded at 60 by 60.
            ImageLoader.getInstance()
                    .displayImage(
                            "http://media.example/"+bean.getAccount().getHead(),
                            new ImageViewAware(viewHolder.mRoundImageView),
                            mPhotoDisplayOptions,
                            new ImageSize(60, 60),
                            null,
                            null);
            viewHolder.mTvName.setText(bean.getAccount().getNickname());
            viewHolder.mTvContent.setText(bean.getComment().getContent());
            // The score string is parsed and halved with integer division, so a score of 7 shows 3
            // stars and 10 shows 5; a non-numeric score throws NumberFormatException.
            viewHolder.mStarBar.setStarMark(Integer.valueOf(bean.getComment().getScore())/2);

            // 星级只用于展示，拦截触摸
            viewHolder.mStarBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
            }
        return convertView;
    }

    /**
     * footView
     */
    private class SimpleViewHolder {
        private WJCircleProgressBar circleProgressBar;
        private LinearLayout mLLFootView;

        /**
         * Looks up the spinner and the layout that wraps it; visibility is toggled on the wrapper,
         * not on the spinner.
         */
        public SimpleViewHolder(View itemView) {
            circleProgressBar = (WJCircleProgressBar) itemView.findViewById(R.id.cpbar);
            mLLFootView=(LinearLayout) itemView.findViewById(R.id.loading_view_layout);
        }
    }

    class ViewHolder{
        RoundImageView mIvChartPhoto;
        TextView mTvContent;//评论内容
        TextView mTvName;
        RoundImageView mRoundImageView;
        StarBar mStarBar;
    }
}
