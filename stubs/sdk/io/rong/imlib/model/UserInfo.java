/**
 * Stand-in for RongCloud's UserInfo, written for this project; it is not the real SDK.
 * The id, name and portrait of a chat user.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String mUserId;
    /**
     * Fixed after construction in this stub; RongCloud's UserInfo also offers setName.
     */
    private final String mName;
    private Uri mPortraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        mUserId = userId;
        mName = name;
        mPortraitUri = portraitUri;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public Uri getPortraitUri() {
        return mPortraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        mPortraitUri = portraitUri;
    }
}
