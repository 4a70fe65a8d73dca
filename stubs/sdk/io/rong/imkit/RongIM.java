/**
 * Stand-in for RongCloud's RongIM, written for this project; it is not the real SDK.
 * A small in-process chat kit that reaches no server and opens no screen. The connection is kept by
 * RongIMClient and user info by RongUserInfoManager. Sent messages are kept in memory, and the last
 * private chat asked for is recorded, so both can be read back (getSentMessages,
 * getLastChatTargetId, getLastChatTitle). A private message is kept for the user id it is sent to,
 * who sees it once connected as that user (getReceivedMessages).
 */
package io.rong.imkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    /** Gives the user info for a user id that is not in the cache, or null. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM sInstance = new RongIM();

    private final List<Message> mSentMessages = new ArrayList<Message>();
    private int mNextMessageId = 1;
    private String mLastChatTargetId;
    private String mLastChatTitle;

    private RongIM() {
    }

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    /** Records the chat asked for; no chat screen exists here, so nothing is started. */
    public synchronized void startPrivateChat(Context context, String targetId, String title) {
        mLastChatTargetId = targetId;
        mLastChatTitle = title;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    /**
     * Keeps the message in memory as sent by the connected user (null when not connected), then
     * reports it to resultCallback and its id to callback. Nothing goes over a network.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, RongIMClient.SendMessageCallback callback,
            RongIMClient.ResultCallback<Message> resultCallback) {
        Message message;
        synchronized (this) {
            message = new Message(mNextMessageId++, type, targetId,
                    getRongIMClient().getCurrentUserId(), Message.MessageDirection.SEND, content);
            mSentMessages.add(message);
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(message);
        }
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
    }

    /** Removes the kept messages with these ids; the callback learns whether any was removed. */
    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        boolean removed = false;
        synchronized (this) {
            Iterator<Message> it = mSentMessages.iterator();
            while (it.hasNext()) {
                int id = it.next().getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        it.remove();
                        removed = true;
                        break;
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public void disconnect() {
        getRongIMClient().disconnect(true);
    }

    public void disconnect(boolean isReceivePush) {
        getRongIMClient().disconnect(isReceivePush);
    }

    public void logout() {
        getRongIMClient().disconnect(false);
    }

    /** The messages sent so far and not deleted, oldest first. */
    public synchronized List<Message> getSentMessages() {
        return new ArrayList<Message>(mSentMessages);
    }

    /**
     * The kept private messages sent to the connected user, oldest first, as that user receives
     * them: the sender is the conversation's target. Empty when not connected.
     */
    public synchronized List<Message> getReceivedMessages() {
        String userId = getRongIMClient().getCurrentUserId();
        List<Message> received = new ArrayList<Message>();
        for (Message message : mSentMessages) {
            if (userId != null && userId.equals(message.getTargetId())) {
                received.add(new Message(message.getMessageId(), message.getConversationType(),
                        message.getSenderUserId(), message.getSenderUserId(),
                        Message.MessageDirection.RECEIVE, message.getContent()));
            }
        }
        return received;
    }

    /** Target id of the last private chat asked for, or null. */
    public synchronized String getLastChatTargetId() {
        return mLastChatTargetId;
    }

    /** Title of the last private chat asked for, or null. */
    public synchronized String getLastChatTitle() {
        return mLastChatTitle;
    }
}
