package com.dalrerio.zhaopin;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
