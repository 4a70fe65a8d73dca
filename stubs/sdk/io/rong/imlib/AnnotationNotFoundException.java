/**
 * Stand-in for RongCloud's AnnotationNotFoundException, written for this project; it is not the
 * real SDK. Declared by RongIMClient.registerMessageType.
 */
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
}
