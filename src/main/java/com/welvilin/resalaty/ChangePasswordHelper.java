package com.welvilin.resalaty;

import android.content.Context;

/**
 * The password change that the server can require after a sign-in: the flag, kept in the session
 * prefs, and the password typed at sign-in, kept in memory only while a change is due.
 */
public final class ChangePasswordHelper {
    public static final ChangePasswordHelper INSTANCE = new ChangePasswordHelper();

    private static volatile String loginPassword;

    private ChangePasswordHelper() {
    }

    public static void setMustChangePassword(Context context, boolean mustChange) {
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                .putBoolean("MUST_CHANGE_PASSWORD", mustChange).apply();
    }

    public static void setLoginPassword(String password) {
        loginPassword = password;
    }
}
