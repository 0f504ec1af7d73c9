/*
 * Keeps SpotlightTour told which activity is in front, and while a tour is running it resumes the
 * tour on this screen when the pending step belongs here. onActivityResumed is the only callback
 * that does anything; the rest are empty.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import unnamed.DispatchRunnable4;
import kotlin.jvm.internal.Intrinsics;

// تتبّع دورة حياة النشاطات لمتابعة الشاشة الحالية في الجولة التعريفية
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityCreated(final Activity activity, Bundle savedState) {
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // This runs on every resume, even with no tour active, so the tour always holds the
        // current foreground activity.
        SpotlightTour.setCurrentActivity(activity);
        if (SpotlightTour.isActive()) {
            final String screenOf = SpotlightTour.screenOf(activity);
            // A step is shown only if no overlay is on screen, the index is still within the step
            // list, and the step's screen equals this activity's screen; areEqual also copes with
            // null screens.
            if (SpotlightTour.overlayView() == null && SpotlightTour.currentIndex() < SpotlightTour.getSteps().size() && Intrinsics.areEqual(((SpotlightTour.TourStep) SpotlightTour.getSteps().get(SpotlightTour.currentIndex())).getScreen(), screenOf)) {
                // Posting queues the work on the window's UI thread instead of running it inside
                // onResume, so it runs after the resume has finished.
                activity.getWindow().getDecorView().post(new DispatchRunnable4(activity, 18, screenOf));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
