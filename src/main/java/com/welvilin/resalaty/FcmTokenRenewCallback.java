/*
 * Retrofit callback that acts only when the response body has code 1. It then deletes the Firebase
 * messaging token, but at most once per hour, using a timestamp kept in the "AppSession"
 * preferences. Failures and other codes are ignored.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import unnamed.ApiResponse;
import retrofit2.Call;
import unnamed.DatabaseFactoryHelper;
import retrofit2.Response;
import retrofit2.Callback;

/** When the server answers with code 1, deletes the FCM token at most once an hour. */
public final class FcmTokenRenewCallback implements Callback {
    final Context context;

    public FcmTokenRenewCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ApiResponse apiResponse = (ApiResponse) response.body();
        if (apiResponse != null && apiResponse.getCode() == 1) {
            Context context = this.context;
            SharedPreferences sharedPreferences = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            // One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
            long j = 3600000;
            // A missing timestamp reads as 0, so the first qualifying response always passes the
            // hourly check.
            if (now - sharedPreferences.getLong("FCM_RENEW_AT", 0L) >= j) {
                // The time is saved before the delete is started, so even a delete that fails
                // still holds back the next attempt for an hour.
                sharedPreferences.edit().putLong("FCM_RENEW_AT", now).apply();
                try {
                    FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new DatabaseFactoryHelper(context));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable th) {
    }
}
