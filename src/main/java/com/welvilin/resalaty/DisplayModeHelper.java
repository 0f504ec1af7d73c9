package com.welvilin.resalaty;

import android.content.Context;
import android.content.res.Configuration;

/** Tells whether a context currently renders in night (dark) mode. */
public final class DisplayModeHelper {
    private DisplayModeHelper() {
    }

    public static boolean isNightMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
