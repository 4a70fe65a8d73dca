/**
 * Stand-in for the baijiahulian image picker's ThemeConfig, written for this project; it is not
 * the real library. It carries the colours and words callers ask for; this stand-in's picker is
 * the system one, which keeps its own look.
 */
package com.baijiahulian.common.crop;

public class ThemeConfig {

    private final int mMainElementsColor;
    private final int mTitlebarRightButtonText;

    private ThemeConfig(Builder builder) {
        mMainElementsColor = builder.mMainElementsColor;
        mTitlebarRightButtonText = builder.mTitlebarRightButtonText;
    }

    public static class Builder {

        private int mMainElementsColor;
        private int mTitlebarRightButtonText;

        public Builder setMainElementsColor(int color) {
            mMainElementsColor = color;
            return this;
        }

        /** A string resource id. */
        public Builder setTitlebarRightButtonText(int textRes) {
            mTitlebarRightButtonText = textRes;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
