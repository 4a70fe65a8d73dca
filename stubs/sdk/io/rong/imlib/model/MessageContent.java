/**
 * Stand-in for RongCloud's MessageContent, written for this project; it is not the real SDK.
 * Base type of what a chat message carries, such as a TextMessage.
 */
package io.rong.imlib.model;

/**
 * Empty in this stub, unlike RongCloud's MessageContent, which declares an abstract encode().
 */
public abstract class MessageContent {
}
