package com.welvilin.resalaty;

import android.content.Context;

/**
 * FocusGuard: state of the focus app-guard (it needs usage access). setPermissionPending records,
 * in FocusPrefs, that the user was sent to the usage-access settings and the grant is awaited.
 */
public final class FocusGuard {
    public static final FocusGuard INSTANCE = new FocusGuard();
    static final String PERMISSION_PENDING_KEY = "guard_perm_pending";

    private FocusGuard() {
    }

    public static void setPermissionPending(Context context, boolean pending) {
        context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean(PERMISSION_PENDING_KEY, pending).apply();
    }
}
