/*
 * Lists contacts with photo, name and number, and gives each row an invite control. The control
 * opens a messaging app addressed to that number with a prefilled message. Photos load through the
 * shared ImageLoader from each contact's bitmap URI. The invite text is the sms_info string
 * formatted with the current user's nickname, so setmUser must be called before any invite is
 * tapped.
 */
package com.dalrerio.zhaopin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.ContactBean;
import com.dalrerio.zhaopin.bean.User;

import java.util.ArrayList;

/**
 * 联系人适配器
 */
public class ContactAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private ArrayList<ContactBean> mContactList;
    private DisplayImageOptions mOptions;
    /**
     * Read only when an invite is tapped, to put the nickname into the message; if it is still
     * null then, the tap throws.
     */
    private User mUser;

    public ContactAdapter(Context context,ArrayList<ContactBean> contacts,DisplayImageOptions options){
        mLayoutInflater=LayoutInflater.from(context);
        mContactList=contacts;
        mContext=context;
        mOptions=options;
    }

    class ViewHolder{
        TextView mTvContact;
        ImageView mIvContact;
        TextView mTvNumber;
        LinearLayout mLLInvation;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    @Override
    public int getCount() {
        return mContactList==null?0:mContactList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are looked up once per inflated row and kept in the tag for reuse.
        if (convertView==null){
            convertView=mLayoutInflater.inflate(R.layout.item_contact_a,null);
            viewHolder=new ViewHolder();
            viewHolder.mTvContact=(TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mIvContact=(ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.mTvNumber=(TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.mLLInvation=(LinearLayout) convertView.findViewById(R.id.ll_invation);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        ContactBean contactBean=mContactList.get(position);
        // Both listeners have empty bodies, so what the view shows while loading or on failure
        // comes only from mOptions.
        ImageLoader.getInstance()
                .displayImage(
                        contactBean.getBitmapUri(),
                        viewHolder.mIvContact,
                        mOptions,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                            }
                        },
                        new ImageLoadingProgressListener() {

                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current,
                                                         int total) {
                            }
                        });


        viewHolder.mTvContact.setText(contactBean.getName());
        viewHolder.mTvNumber.setText(contactBean.getNumber());

        // The listener is set again on every bind, so a reused row captures its current position
        // rather than the one it was first built for.
        viewHolder.mLLInvation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The smsto scheme with ACTION_SENDTO targets messaging apps. The number is read
                // from the list at click time, so the list must still hold that position.
                String url = "smsto:" + mContactList.get(position).getNumber();
                Uri smsToUri = Uri.parse(url);
                Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                String invationInfo=mContext.getString(R.string.sms_info);
                // sms_info is used as a format pattern whose first placeholder gets the nickname;
                // the result goes in as the sms_body extra.
                invationInfo=String.format(invationInfo,mUser.getNickname());
                mIntent.putExtra("sms_body",invationInfo );
                mContext.startActivity(mIntent);
            }
        });
        return convertView;
    }
}
