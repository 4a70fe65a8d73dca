/*
 * Lists the accounts that praised something, each row showing an avatar, a nickname and the praise
 * time. The list can be replaced, or extended at the tail or the head. The adapter is also the
 * list's item-click handler. A tap registers a callback on the shared WebFriendsManager and then
 * asks it whether the logged-in account follows the tapped one. When the isAttention answer
 * arrives, it opens UserHomeCenterActivity for that account. The logged-in user is looked up once
 * at construction, and setmLoginAccountInfo must be called before any tap, because both are
 * dereferenced to build the request.
 */
package com.dalrerio.zhaopin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.dalrerio.zhaopin.R;
import com.dalrerio.zhaopin.bean.AccountInfoBean;
import com.dalrerio.zhaopin.bean.AttentionList;
import com.dalrerio.zhaopin.bean.FansComponment;
import com.dalrerio.zhaopin.bean.NearAccountComponment;
import com.dalrerio.zhaopin.bean.PraiseAccountBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.User;
import com.dalrerio.zhaopin.db.UserDAO;
import com.dalrerio.zhaopin.impl.IFriendsManager;
import com.dalrerio.zhaopin.ui.UserHomeCenterActivity;
import com.dalrerio.zhaopin.utils.DateUtils;
import com.dalrerio.zhaopin.webmamager.WebFriendsManager;
import com.dalrerio.zhaopin.widget.wanjiaview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdapter extends BaseAdapter implements OnItemClickListener
{

    private List< PraiseAccountBean > mPraiseList;

    private Context mContext;

    /**
     * Must be set before a row is tapped; its id is read in onItemClick without a null check.
     */
    private AccountInfoBean mLoginAccountInfo;

    private LayoutInflater mLayoutInflater;

    protected DisplayImageOptions mOptions;

    /**
     * Looked up from UserDAO as the user flagged logged in (1) when the adapter is built; its
     * token goes into each follow-status request.
     */
    private User mCurrentLogionUser;

    public List< PraiseAccountBean > getmPraiseList()
    {
        return mPraiseList;
    }
    
    public void setmPraiseList(List< PraiseAccountBean > mPraiseList)
    {
        this.mPraiseList = mPraiseList;
    }

    public AccountInfoBean getmLoginAccountInfo()
    {
        return mLoginAccountInfo;
    }

    public void setmLoginAccountInfo( AccountInfoBean mLoginAccountInfo )
    {
        this.mLoginAccountInfo = mLoginAccountInfo;
    }

    public PraiseListAdapter( Context pContext, List< PraiseAccountBean > pPraiseList,
            DisplayImageOptions pDisplayImageOptions )
    {
        mContext = pContext;
        mLayoutInflater = LayoutInflater.from( pContext );
        mPraiseList = pPraiseList;
        mOptions = pDisplayImageOptions;
        // Runs a database lookup during construction; if no user is flagged logged in, a later tap
        // fails when the token is read.
        mCurrentLogionUser = UserDAO.getInstance( mContext ).selectUserByIsLogin( 1 );
    }

    public void notifyPraiseList( List< PraiseAccountBean > pPraiseLists )
    {
        // Adopts the caller's list reference instead of copying it, then redraws.
        mPraiseList = pPraiseLists;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, creating it if absent; a null pPraiseList makes addAll
     * throw. Redraws only when isNotify is true.
     */
    public void addTailPraiseList( List< PraiseAccountBean > pPraiseList, boolean isNotify )
    {
        if( mPraiseList == null )
        {
            mPraiseList = new ArrayList< PraiseAccountBean >();
        }
        mPraiseList.addAll( pPraiseList );
        if( isNotify )
        {
            notifyDataSetChanged();
        }
    }

    /**
     * Prepends by adding the current items onto the end of the caller's list and adopting that
     * list, so the caller's list is modified. For example, current [C, D] with incoming [A, B]
     * becomes [A, B, C, D]. A null input changes nothing; otherwise the list always redraws,
     * whatever isNotify says.
     */
    public void addHeaderPraiseList( List< PraiseAccountBean > pPraiseList, boolean isNotify )
    {
        if( pPraiseList != null )
        {
            if( mPraiseList == null )
            {
                mPraiseList = new ArrayList< PraiseAccountBean >();
            }
            pPraiseList.addAll( mPraiseList );
            mPraiseList = pPraiseList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return mPraiseList == null ? 0 : mPraiseList.size();
    }

    @Override
    public Object getItem( int position )
    {
        return null;
    }

    @Override
    public long getItemId( int position )
    {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        ViewHolder viewHolder = null;
        // Read before view recycling; the row's account supplies every field shown below.
        PraiseAccountBean bean = mPraiseList.get( position );
        AccountInfoBean accountInfBean = bean.getAccount();
        if( convertView == null )
        {
            convertView = mLayoutInflater.inflate( R.layout.item_praise, null );

            viewHolder = new ViewHolder();
            viewHolder.mTvPeople = (TextView) convertView.findViewById( R.id.tv_praise_people );
            viewHolder.mTvDate = (TextView) convertView.findViewById( R.id.tv_date );
            viewHolder.mIvPhoto = (RoundImageView) convertView.findViewById( R.id.iv_photo );
            convertView.setTag( viewHolder );
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The small avatar name is the head value with "s.jpg" appended, so head "abc/123" becomes
        // "abc/123s.jpg" before initPhoto adds the remote base URL.
        initPhoto( accountInfBean.getHead() + "s.jpg", viewHolder.mIvPhoto );

        viewHolder.mTvPeople.setText( accountInfBean.getNickname() );
        viewHolder.mTvDate.setText( DateUtils.formatHourAndMinute( bean.getPraise().getCreateTime() ) );

        return convertView;
    }

    /**
     * Loads the avatar from the remote base URL plus headUrl, decoded at 60x60.
     */
    private void initPhoto( String headUrl, ImageView pIv )
    {
        ImageLoader.getInstance().displayImage(
                "http://media-bucket.example/" + headUrl, new ImageViewAware( pIv ), mOptions,
                new ImageSize( 60, 60 ),
                null, null );

    }

    class ViewHolder
    {
        TextView mTvPeople;

        TextView mTvDate;

        RoundImageView mIvPhoto;
    }

    /**
     * Replaces whatever callback the WebFriendsManager singleton held, so only the latest tap's
     * handler receives answers. The callback is set before the request is sent so the response
     * finds it. Of all the callbacks, only isAttention acts.
     */
    @Override
    public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
    {
        PraiseAccountBean bean = mPraiseList.get( position );
        final AccountInfoBean accountInfBean = bean.getAccount();
        WebFriendsManager.getInstance( mContext ).setmIFrendManager( new IFriendsManager()
        {
            @Override
            public void startNetWorkRequest( String tag )
            {
                
                
            }
            
            @Override
            public void getFriendTop( NearAccountComponment nacb )
            {
                
                
            }
            
            @Override
            public void attentionSuccess( ResultBean bean )
            {
                
                
            }
            
            @Override
            public void netWorkError( String tag )
            {
                
                
            }
            
            @Override
            public void getFansList( FansComponment fansComponment )
            {
                
                
            }
            
            @Override
            public void endNetWorkRequest( String tag )
            {
                
                
            }
            
            @Override
            public void getCommandFriendsList( NearAccountComponment commandFriendBean )
            {
                
                
            }
            
            @Override
            public void getBlackList( FansComponment blackList )
            {
                
                
            }
            
            @Override
            public void getAttentionList( AttentionList attentionComponment )
            {
                
                
            }
            
            @Override
            public void cancelAttentionSuccess()
            {
                
                
            }
            
            @Override
            public void isAttention( ResultBean bean )
            {
                // A ret of 0 maps to 1 (following); any other ret leaves 0.
                int isAttention = 0;// 未关注
                if( bean.getRet() == 0 )
                {
                    isAttention = 1;
                }
                // Passes the tapped account as a Serializable in a bundle, plus the attention flag
                // and the user id as extras. The Activity cast means the adapter must be built
                // with an Activity context.
                Intent intent = new Intent( mContext, UserHomeCenterActivity.class );
                Bundle bundle = new Bundle();
                bundle.putSerializable( "account", accountInfBean );
                intent.putExtra( "attention", isAttention );
                intent.putExtra( "userId", accountInfBean.getUserId() );
                intent.putExtras( bundle );
                ( (Activity) mContext ).startActivityForResult( intent, 4455 );
            }
        } );
        // Sends the logged-in user's token, the login account id as a string, and the tapped
        // account's user id and id. The answer arrives through the isAttention callback set above.
        WebFriendsManager.getInstance( mContext ).isAttention( mContext,
                mCurrentLogionUser.getDalrerioToken(), String.valueOf( mLoginAccountInfo.getId() ),
                Long.valueOf( accountInfBean.getUserId() ), accountInfBean.getId() );

    }

}
