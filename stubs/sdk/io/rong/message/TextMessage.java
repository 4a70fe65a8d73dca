/**
 * Stand-in for RongCloud's TextMessage, written for this project; it is not the real SDK.
 * A plain text chat message with an optional extra string.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    /**
     * Fixed after construction in this stub; RongCloud's TextMessage also has setContent.
     */
    private final String mContent;
    private String mExtra;

    public TextMessage(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }
}
