/*
 * Supplies the rows of a popup menu from a fixed string array and turns a tap on the first row
 * into opening ModifyBeizhuActivity for mBlogAccount. Rows are plain text views cached in a
 * ViewHolder. The setters only hold references, which the owner fills in before the menu is shown.
 * The owner must also register this adapter as the list's item click listener for taps to reach
 * it.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.ui.ModifyBeizhuActivity;

public class BlogPopAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * 删除按钮的监听接口
     */
    public interface  IDeleteAction{
        void deleteAction();
    }

    /**
     * One menu row per string, in array order; a null array gives an empty menu.
     */
    private String[] mPopBlogInfoList;
    private Context mContext;
    private AccountInfoBean mBlogAccount;
    private LayoutInflater mLayoutInflater;
    private String mHeaderAccountId;
    private User mUser;
    private IDeleteAction mIDeleteAction;
    private PopupWindow mPopWindows;

    static class ViewHolder{
        TextView mTvPopInfo;
    }

    public BlogPopAdapter(Context context, String[] blogList){
        mPopBlogInfoList=blogList;
        mContext=context;
        mLayoutInflater=LayoutInflater.from(context);
    }

    public PopupWindow getmPopWindows() {
        return mPopWindows;
    }

    public void setmPopWindows(PopupWindow mPopWindows) {
        this.mPopWindows = mPopWindows;
    }

    public String getmHeaderAccountId() {
        return mHeaderAccountId;
    }

    public void setmHeaderAccountId(String mHeaderAccountId) {
        this.mHeaderAccountId = mHeaderAccountId;
    }

    public AccountInfoBean getmBlogAccount() {
        return mBlogAccount;
    }

    public void setmBlogAccount(AccountInfoBean account) {
        this.mBlogAccount = account;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    @Override
    public int getCount() {
        return mPopBlogInfoList==null?0:mPopBlogInfoList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // The text view is found once per new row; recycled rows reuse the holder kept in the tag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=mLayoutInflater.inflate(R.layout.item_blog_pop,null);
            viewHolder.mTvPopInfo=(TextView) convertView.findViewById(R.id.tv_pop_blog);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // The position indexes the array directly and stays in bounds, because getCount is the
        // array length.
        viewHolder.mTvPopInfo.setText(mPopBlogInfoList[position]);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        otherAccountAction(position);
    }

    /**
     * 处理菜单项的点击
     * @param position
     */
    private void otherAccountAction(int position){
        // Only index 0 has an action; every other row falls to the default branch and does
        // nothing, so reordering the array changes which label opens the screen.
        switch (position){
            case 0:
                //修改备注
                Intent intent=new Intent(mContext, ModifyBeizhuActivity.class);
                // The account is sent under the "account" key, so setmBlogAccount must be called
                // before the row is tapped or the screen gets null. This putExtra compiles only
                // because the bean is Serializable or Parcelable.
                intent.putExtra("account",mBlogAccount);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public IDeleteAction getmIDeleteAction() {
        return mIDeleteAction;
    }

    public void setmIDeleteAction(IDeleteAction mIDeleteAction) {
        this.mIDeleteAction = mIDeleteAction;
    }
}
