/*
 * Follows the activities while SpotlightTour runs: the resumed activity becomes the tour's
 * current one and gets the overlay when it shows the current step's screen; a paused activity
 * drops its overlay, so it is rebuilt on the screen that comes up. SpotlightTour registers one
 * instance at startTour and unregisters it in endTour.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.Objects;

public final class TourLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        if (!SpotlightTour.isActive()) return;
        SpotlightTour.setCurrentActivity(activity);
        List steps = SpotlightTour.getSteps();
        int index = SpotlightTour.currentIndex();
        if (index >= steps.size() || SpotlightTour.overlayView() != null) return;
        SpotlightTour.TourStep step = (SpotlightTour.TourStep) steps.get(index);
        if (Objects.equals(step.getScreen(), SpotlightTour.screenOf(activity))) {
            activity.getWindow().getDecorView().post(() -> SpotlightTour.attachToActivity(activity));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (SpotlightTour.isActive() && SpotlightTour.overlayView() != null
                && SpotlightTour.overlayView().getContext() == activity) {
            SpotlightTour.removeOverlay();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
