/**
 * Stand-in for the baijiahulian common library's StringUtils, written for this project; it is not
 * the real library.
 */
package com.baijiahulian.common.utils;

public class StringUtils {

    /** True when both are null or both hold the same text. */
    public static boolean isEquals(String actual, String expected) {
        return actual == null ? expected == null : actual.equals(expected);
    }
}
