/**
 * Stand-in for RongCloud's Message, written for this project; it is not the real SDK.
 * A chat message: its id, conversation, sender, direction and content.
 */
package io.rong.imlib.model;

public class Message {

    /** Whether the current user sent the message or received it. */
    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    private final int mMessageId;
    private final Conversation.ConversationType mConversationType;
    private final String mTargetId;
    private final String mSenderUserId;
    private final MessageDirection mMessageDirection;
    private final MessageContent mContent;

    public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
            String senderUserId, MessageDirection messageDirection, MessageContent content) {
        mMessageId = messageId;
        mConversationType = conversationType;
        mTargetId = targetId;
        mSenderUserId = senderUserId;
        mMessageDirection = messageDirection;
        mContent = content;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public MessageDirection getMessageDirection() {
        return mMessageDirection;
    }

    public MessageContent getContent() {
        return mContent;
    }
}
