package com.welvilin.resalaty;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps a protected screen out of screenshots, recordings and the recent-apps preview. */
public final class ScreenSecurity {
    public static final ScreenSecurity INSTANCE = new ScreenSecurity();

    private ScreenSecurity() {
    }

    public static void applySecureFlag(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
