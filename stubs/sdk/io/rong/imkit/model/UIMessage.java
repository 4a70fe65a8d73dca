/**
 * Stand-in for RongCloud's UIMessage, written for this project; it is not the real SDK.
 * A message as shown in a chat list: the message and, when known, its sender's user info.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class UIMessage {
    private final Message mMessage;
    private final UserInfo mUserInfo;

    /** userInfo may be null when the sender's info is not known. */
    public UIMessage(Message message, UserInfo userInfo) {
        mMessage = message;
        mUserInfo = userInfo;
    }

    public int getMessageId() {
        return mMessage.getMessageId();
    }

    public Conversation.ConversationType getConversationType() {
        return mMessage.getConversationType();
    }

    public String getTargetId() {
        return mMessage.getTargetId();
    }

    public String getSenderUserId() {
        return mMessage.getSenderUserId();
    }

    public Message.MessageDirection getMessageDirection() {
        return mMessage.getMessageDirection();
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
