/**
 * Stand-in for RongCloud's RongUserInfoManager, written for this project; it is not the real SDK.
 * An in-memory user-info cache, filled by RongIM.refreshUserInfoCache and, on a miss, by the
 * provider given to RongIM.setUserInfoProvider.
 */
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {

    private static final RongUserInfoManager sInstance = new RongUserInfoManager();

    private final Map<String, UserInfo> mCache = new HashMap<String, UserInfo>();
    private RongIM.UserInfoProvider mProvider;
    private boolean mCacheProvided;

    private RongUserInfoManager() {
    }

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    /** The cached user info, else the provider's answer (cached if asked to), else null. */
    public synchronized UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = mCache.get(userId);
        if (info == null && mProvider != null) {
            info = mProvider.getUserInfo(userId);
            if (info != null && mCacheProvided) {
                mCache.put(userId, info);
            }
        }
        return info;
    }

    /** Stores or replaces the cached info for its user id; a null info or id is ignored. */
    public synchronized void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            mCache.put(info.getUserId(), info);
        }
    }

    public synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        mProvider = provider;
        mCacheProvided = isCacheUserInfo;
    }
}
