package com.welvilin.resalaty;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;

import unnamed.SecureTokenStore;

/**
 * The application: starts Firebase from the configuration in values/google_services.xml, opens the
 * token store, and watches activities (secure flag, app lock) and the whole app going to the
 * background. WorkManager (widget sync, recording save) starts on first use with this app's
 * configuration.
 */
public final class ResalatyApp extends Application implements Configuration.Provider {

    public static final Companion Companion = new Companion();

    /**
     * Set when the app went to the background; a cold start counts as one. The lock screen
     * clears it with setInBackground(false) once the PIN is right.
     */
    private static volatile boolean inBackground = true;
    /** Set when the user leaves with a double Back, so the next open asks for the PIN again. */
    private static volatile boolean exiting;

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApiClient.setAppContext(this);
        FirebaseApp.initializeApp(this);
        SecureTokenStore.init(this);
        EmojiUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
        // guess: the server back after being down syncs the notifications read meanwhile (ActionCallback kind 25).
        com.example.studntapp.ServerStatus.INSTANCE.addListener(new unnamed.ActionCallback(new kotlin.jvm.internal.Ref.BooleanRef(), 25, this));
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /** Whether a resumed screen must check the app lock: the app was away since the last unlock. */
    public static boolean isLockEnabled() {
        return inBackground || exiting;
    }

    public static void setInBackground(boolean value) {
        inBackground = value;
        if (!value) exiting = false;
    }

    public static void setExiting(boolean value) {
        exiting = value;
    }
}
