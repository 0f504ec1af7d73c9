/*
 * The app's accent colours for code that tints views directly (banners, chips); the values are
 * the ones of res/values/colors.xml.
 */
package com.welvilin.resalaty;

public final class Theme {
    private Theme() {
    }

    public static final class Accent {
        private Accent() {
        }

        /** @color/gold */
        public static final int gold = 0xFFCCA13D;
    }
}
