package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilin.resalaty.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends the session on this device: the server is told while a token is held (logout, marked
 * X-Logout so its answer never counts as an expired session), then the token and the keys that
 * mark it signed in go (sign-out from the drawer, a 401 through SecureTokenStore.onSessionExpired,
 * or the sign-in screen opened signed out).
 */
public final class SessionHandler {
    private SessionHandler() {
    }

    public static void logout(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        String token = SecureTokenStore.getToken();
        if (token != null) {
            // The token goes in the call itself: it is cleared below before the request leaves.
            ApiClient.getApiService().logout("logout", prefs.getInt("USER_ID", 0), token,
                    prefs.getString("USER_ROLE", ""), prefs.getString("DEVICE_ID", ""), "Bearer " + token, "1")
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                        }
                    });
        }
        SecureTokenStore.INSTANCE.clearToken();
        prefs.edit()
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
