/*
 * Application-wide lifecycle hook that adjusts each activity as it reaches the foreground. On
 * creation it applies the secure-screen flag and locks most screens to portrait. On each resume it
 * logs the screen, registers it as the message-bar host, rejects split and picture-in-picture
 * modes, attaches the voice-note bar, clears notifications named by the launch intent, re-applies
 * the secure flag, opens the lock screen when required and registers a shake detector. The
 * detectors map is the only state: it is filled on resume and emptied on pause.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

import com.example.studntapp.AppLockPrefs;
import unnamed.GlobalLayoutAction;
import unnamed.ReportPrefs;
import unnamed.ShakeAction;
import unnamed.ShakeDetector;
import unnamed.VoiceBarPositioner;
import kotlin.collections.CollectionsKt;

public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds one shake detector per resumed activity. An entry exists only between
     * onActivityResumed and onActivityPaused, so paused activities are not kept here.
     */
    private final HashMap<Activity, ShakeDetector> detectors = new HashMap<>();

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        SecureScreenManager.INSTANCE.getClass();
        SecureScreenManager.applySecureFlag(activity);
        // The media and live screens listed here keep their own orientation, and so does any
        // activity that already requested one. All other activities are forced to portrait.
        if (!(activity instanceof VideoPlayerActivity) && !(activity instanceof LiveRoomActivity)
                && !(activity instanceof LectureRoomActivity)
                && !(activity instanceof FullscreenCountdownActivity)
                && !(activity instanceof MediaViewerActivity)
                && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // setRequestedOrientation can throw IllegalStateException. It is swallowed so that
            // creation still completes, with the orientation left as it was.
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        // Removing and unregistering here undoes the registration made on resume. Without it, the
        // sensor would keep delivering events to a detector tied to a backgrounded activity.
        ShakeDetector det = detectors.remove(activity);
        if (det != null) {
            Object sys = activity.getSystemService(Context.SENSOR_SERVICE);
            sys.getClass();
            ((SensorManager) sys).unregisterListener(det);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
        ReportPrefs.INSTANCE.getClass();
        ReportPrefs.logScreen(activity.getClass().getSimpleName());
        // The resumed screen hosts the in-app message bars.
        Snackbar.setTop(new java.lang.ref.WeakReference<>(activity));
        // Picture-in-picture is queried only on API 26 and above. Execution continues after
        // moveTaskToBack, so the remaining resume steps still run.
        if (activity.isInMultiWindowMode()
                || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && activity.isInPictureInPictureMode())) {
            Toast.makeText(activity.getApplicationContext(),
                    "نبراس تعمل بملء الشاشة فقط", Toast.LENGTH_LONG).show();
            activity.moveTaskToBack(true);
        }
        // Global voice-note player bar; not added in MessagesActivity.
        AudioPlayer.INSTANCE.getClass();
        if (!(activity instanceof MessagesActivity) && activity instanceof BaseActivity) {
            BaseActivity ba = (BaseActivity) activity;
            FrameLayout content = (FrameLayout) ba.findViewById(android.R.id.content);
            // The tag check keeps a single bar per content view across repeated resumes. The
            // layout listener is added only together with a new bar.
            if (content != null && content.findViewWithTag("chat_voice_bar") == null) {
                float d = ba.getResources().getDisplayMetrics().density;
                LinearLayout bar = AudioPlayer.buildPlayerBar(ba);
                bar.setTag("chat_voice_bar");
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                // Margins are 12dp converted to pixels and truncated. For example, density 2.75
                // gives 33 px on the left, right and bottom.
                int m = (int) (12 * d);
                lp.setMargins(m, 0, m, m);
                content.addView(bar, lp);
                VoiceBarPositioner lift = new VoiceBarPositioner(ba, content, d, bar);
                content.getViewTreeObserver().addOnGlobalLayoutListener(
                        new GlobalLayoutAction(0, lift));
            }
        }
        NotificationCanceler.INSTANCE.getClass();
        NotificationCanceler.dismissFromIntent(activity, activity.getIntent());
        Intent ni = activity.getIntent();
        // A missing intent, or a NOTIF_ID of zero or less, yields null and nothing is cancelled. A
        // NOTIF_ID of 42 cancels the list [42].
        Number nid = ni != null ? ni.getIntExtra("NOTIF_ID", 0) : null;
        Number notifId = (nid != null && nid.intValue() > 0) ? nid : null;
        if (notifId != null) {
            NotificationFilter.INSTANCE.getClass();
            NotificationFilter.cancelNotifications(activity, CollectionsKt.listOf(notifId.intValue()));
        }
        SecureScreenManager.INSTANCE.getClass();
        SecureScreenManager.applySecureFlag(activity);
        // LockActivity is skipped so this handler does not relaunch it over itself. SINGLE_TOP and
        // REORDER_TO_FRONT bring an existing lock screen forward instead of stacking a new one.
        if (!(activity instanceof LockActivity)) {
            ResalatyApp.Companion.getClass();
            if (ResalatyApp.isLockEnabled()) {
                AppLockPrefs.INSTANCE.getClass();
                if (AppLockPrefs.isLockRequired(activity)) {
                    Intent lock = new Intent(activity, LockActivity.class).addFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(lock);
                }
            }
        }
        Object sys = activity.getSystemService(Context.SENSOR_SERVICE);
        sys.getClass();
        SensorManager sm = (SensorManager) sys;
        Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer no detector is stored, so onActivityPaused finds nothing to
        // unregister.
        if (accel == null) return;
        ShakeDetector detector = new ShakeDetector(new ShakeAction(activity, 2));
        detectors.put(activity, detector);
        sm.registerListener(detector, accel, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass();
        outState.getClass();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
    }
}
