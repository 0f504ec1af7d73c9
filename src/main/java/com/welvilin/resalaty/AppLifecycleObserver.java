/*
 * Tracks the app moving between foreground and background. onStop marks the app as in background,
 * pauses audio, reapplies the launcher icon, reports background presence and stores the stop time
 * as "last" in the "LastSeen" preferences. onStart reports foreground presence and reads that
 * stored time back to decide whether to keep it as "prev".
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.DefaultLifecycleObserver;
import unnamed.PresenceTracker;
import androidx.lifecycle.LifecycleOwner;

public final class AppLifecycleObserver implements DefaultLifecycleObserver {

    final ResalatyApp app;

    public AppLifecycleObserver(ResalatyApp app) {
        this.app = app;
    }
    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        PresenceTracker.onAppForeground(app.getApplicationContext());

        // Keep the previous "last seen" time when the app was away for more than a minute
        Context context = app.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("LastSeen", Context.MODE_PRIVATE);
        long last = prefs.getLong("last", 0L);
        // A "last" of 0 means no stop has been recorded yet. Example: stopped and restarted 90 s
        // later gives 90000 > 60000, so the stop time is copied into "prev". A return within a
        // minute leaves "prev" as it was.
        if (last > 0L && System.currentTimeMillis() - last > 60000L) {
            prefs.edit().putLong("prev", last).apply();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        ResalatyApp.setInBackground(true);
        AudioPlayer.pausePlayback();
        try {

            // Any exception from the icon update is swallowed, so the presence report and the
            // "last" stamp below still run.
            GenderHelper.applyLauncherIcon(app.getApplicationContext());
        } catch (Exception ignored) {}
        PresenceTracker.onAppBackground(app.getApplicationContext());

        // This is the stop time that onStart compares against on the next return.
        app.getApplicationContext().getSharedPreferences("LastSeen", Context.MODE_PRIVATE).edit()
                .putLong("last", System.currentTimeMillis()).apply();
    }
}
