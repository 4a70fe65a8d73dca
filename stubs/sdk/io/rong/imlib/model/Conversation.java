/**
 * Stand-in for RongCloud's Conversation, written for this project; it is not the real SDK.
 * Only the conversation type is needed.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
