package unnamed;

import android.content.Context;

/**
 * Ends the session on this device: the token and the keys that mark it signed in (a 401 through
 * SecureTokenStore.onSessionExpired, or the sign-in screen opened signed out).
 */
public final class SessionHandler {
    private SessionHandler() {
    }

    public static void logout(Context context) {
        SecureTokenStore.INSTANCE.clearToken();
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                .remove("isLoggedIn")
                .remove("USER_ID")
                .remove("SESSION_USER_ID")
                .remove("USER_ROLE")
                .remove("SUP_PENDING_REQ")
                .remove("SUP_PENDING_CODE")
                .remove("SUP_ACTIVE")
                .remove("SUP_SIM")
                .apply();
    }
}
