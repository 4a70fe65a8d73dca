/*
 * Holds the permission name strings the app declares, as constants grouped under permission.
 */
package com.dalrerio.zhaopin;

public final class Manifest {
    public static final class permission {
        /**
         * Required Permissions
         */
        public static final java.lang.String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
