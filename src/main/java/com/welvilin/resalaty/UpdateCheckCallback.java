/*
 * Handles the app version check. A reply with status "success" has its secure-screen settings
 * stored through SecureScreenManager, and then the installed version code is compared with the
 * latest one. An outdated install opens the update screen in a fresh task when the update is
 * forced, or shows an update dialog over MainActivity otherwise.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.VersionResponse;

public final class UpdateCheckCallback implements Callback {
    final Context app;
    final MainActivity activity;

    public UpdateCheckCallback(Context context, MainActivity mainActivity) {
        this.app = context;
        this.activity = mainActivity;
    }

    @Override
    public final void onResponse(Call call, Response resultWrapper) {
        VersionResponse body = (VersionResponse) resultWrapper.body();
        // The secure settings are saved whenever the body reports success, before the HTTP status
        // is checked.
        if (body != null && Intrinsics.areEqual(body.getStatus(), "success")) {
            Context context = this.app;
            SecureScreenManager.setChatSecure(context, body.isChatSecure());
            SecureScreenManager.saveSecureSettings(context, body.getSecure());
            SecureScreenManager.saveSecureScreens(context, body.getSecureScreens());
            if (resultWrapper.raw().isSuccessful()) {
                Context packageContext = this.activity;
                try {
                    // Only a strictly lower installed code triggers anything: installed 40 against
                    // latest 42 prompts, while 42 against 42 does not.
                    if (PackageInfoCompat.getLongVersionCode(packageContext.getPackageManager().getPackageInfo(packageContext.getPackageName(), 0)) < body.getLatestVersionCode()) {
                        if (body.isForceUpdate()) {
                            // The forced update starts from the stored context;
                            // FLAG_ACTIVITY_NEW_TASK is what lets a context that is not an
                            // activity start an activity.
                            Context launchContext = this.app;
                            // New task that clears the existing one
                            Intent newTask = UpdateActivity.UpdateUi.buildIntent(launchContext, body, false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            launchContext.startActivity(newTask);
                        } else {
                            MainActivity mainActivity = this.activity;
                            // The optional dialog needs a live activity window, so it is skipped
                            // once MainActivity is finishing or destroyed.
                            if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                                UpdateActivity.UpdateUi.showUpdateDialog(mainActivity, body);
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Missing package info is rethrown as the same checked exception, so it leaves
                    // the callback without being wrapped.
                    throw sneakyThrow(e);
                }
            }
        }
    }

    /**
     * A failed check does nothing, leaving stored settings and the screen as they were.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw, since the method never
        // returns.
        throw (T) thrown;
    }
}
