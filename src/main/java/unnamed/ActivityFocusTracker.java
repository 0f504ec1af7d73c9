/*
 * Watches activity lifecycles and tracks which activity windows have a focus listener installed.
 * The first time an activity starts, it is added to FocusRegistry's tracked map, and a
 * FocusChangeListener is added to its decor view's ViewTreeObserver. An EditText that already
 * holds focus is passed to FocusRegistry.attach. When the activity is destroyed it is removed from
 * the map, so a new activity object gets its own listener. The other callbacks only check their
 * arguments for null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

public final class ActivityFocusTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each getClass() call in these callbacks is a null check: a null argument throws
        // NullPointerException before anything else runs.
        activity.getClass();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getClass();
        FocusRegistry.getTrackedActivities().remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass();
        outState.getClass();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        View decorView;
        activity.getClass();

        // onActivityStarted runs every time the activity returns to the foreground, so this check
        // keeps the listener from being added twice to the same decor view.
        if (!FocusRegistry.getTrackedActivities().containsKey(activity)) {
            FocusRegistry.getTrackedActivities().put(activity, true);

            Window window = activity.getWindow();

            if (window != null) {
                decorView = window.getDecorView();

                if (decorView != null) {
                    FocusChangeListener listener = new FocusChangeListener();
                    ViewTreeObserver observer = decorView.getViewTreeObserver();
                    observer.addOnGlobalFocusChangeListener(listener);

                    // The global focus listener only reports focus changes after it is added, so
                    // an EditText that already has focus is attached here or it would be missed.
                    View currentFocus = activity.getCurrentFocus();
                    EditText editText;
                    if (currentFocus instanceof EditText e) {
                        editText = e;
                    } else {
                        editText = null;
                    }

                    if (editText != null) {
                        FocusRegistry.INSTANCE.getClass();
                        FocusRegistry.attach(editText);
                    }
                }

            }

        }


    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
    }
}
