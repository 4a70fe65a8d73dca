/**
 * Stand-in for RongCloud's RongIMClient, written for this project; it is not the real SDK.
 * It reaches no server. It only keeps, in this process, whether it is connected and as which user:
 * connect accepts any non-blank token and takes the user id from the token itself (the part before
 * the first ':', or the whole token), and disconnect forgets it. It also keeps the message types
 * registered with it (getRegisteredMessageTypes).
 */
package io.rong.imlib;

import java.util.LinkedHashSet;
import java.util.Set;

import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();

    private static final Set<Class<? extends MessageContent>> sMessageTypes = new LinkedHashSet<Class<? extends MessageContent>>();

    private String mCurrentUserId;

    /** Error codes for failed calls. This stand-in reports none. */
    public enum ErrorCode {
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /** A null or blank token gets onTokenIncorrect; any other token connects. */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.trim().isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        int colon = token.indexOf(':');
        String userId = colon > 0 ? token.substring(0, colon) : token;
        synchronized (sInstance) {
            sInstance.mCurrentUserId = userId;
        }
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    /** Keeps a message content type; null or a class that is not a MessageContent is refused. */
    public static void registerMessageType(Class<? extends MessageContent> type)
            throws AnnotationNotFoundException {
        // This stub never throws AnnotationNotFoundException, which RongCloud's SDK throws for a
        // type that lacks its MessageTag annotation; a null or wrong type here gets an
        // IllegalArgumentException instead.
        if (type == null || !MessageContent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("not a message content type: " + type);
        }
        synchronized (sMessageTypes) {
            sMessageTypes.add(type);
        }
    }

    /** The message content types registered so far, in the order registered. */
    public static Set<Class<? extends MessageContent>> getRegisteredMessageTypes() {
        synchronized (sMessageTypes) {
            return new LinkedHashSet<Class<? extends MessageContent>>(sMessageTypes);
        }
    }

    /** The connected user's id, or null when not connected. */
    public synchronized String getCurrentUserId() {
        return mCurrentUserId;
    }

    public synchronized void disconnect(boolean isReceivePush) {
        mCurrentUserId = null;
    }
}
