package com.welvilin.resalaty;

import android.app.Activity;

import com.example.studntapp.SecureReportCapture;

import kotlin.Unit;

import unnamed.FileCallback;

/**
 * Report capture on a secure (FLAG_SECURE) window: lifts the flag for the capture, covers the
 * screen with a blurred copy while the report is prepared, and restores both in end. The work is
 * SecureReportCapture's (the older copy of this helper).
 */
public final class BlurUtils {
    private BlurUtils() {
    }

    /** Captures the window with FLAG_SECURE lifted, then hands the saved shot (or null) to cb. */
    public static void runUnsecured(Activity activity, FileCallback cb) {
        SecureReportCapture.INSTANCE.begin(activity, file -> {
            cb.onFile(file);
            return Unit.INSTANCE;
        });
    }

    /** Removes the blurred overlay and restores FLAG_SECURE if it was set. */
    public static void end(Activity activity) {
        SecureReportCapture.INSTANCE.end(activity);
    }
}
