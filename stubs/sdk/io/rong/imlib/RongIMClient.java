/**
 * Stand-in for RongCloud's RongIMClient, written for this project; it is not the real SDK.
 * It reaches no server. It only keeps, in this process, whether it is connected and as which user:
 * connect accepts any non-blank token and takes the user id from the token itself (the part before
 * the first ':', or the whole token), and disconnect forgets it.
 */
package io.rong.imlib;

import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();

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

    /** No message is sent or received over a network here, so there is nothing to register. */
    public static void registerMessageType(Class<? extends MessageContent> type)
            throws AnnotationNotFoundException {
    }

    /** The connected user's id, or null when not connected. */
    public synchronized String getCurrentUserId() {
        return mCurrentUserId;
    }

    public synchronized void disconnect(boolean isReceivePush) {
        mCurrentUserId = null;
    }
}
