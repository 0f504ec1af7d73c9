/*
 * Drops a finished pulse's color stop from an audio note overlay when its animator ends.
 */
package com.welvilin.resalaty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import unnamed.ColorStop;

/**
 * RemoveOnAnimationEndListener: removes the pulse when its animation ends.
 */
public final class RemoveOnAnimationEndListener extends AnimatorListenerAdapter {
    final AudioNoteOverlay overlay;
    final ColorStop stop;

    public RemoveOnAnimationEndListener(AudioNoteOverlay overlay, ColorStop stop) {
        this.overlay = overlay;
        this.stop = stop;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.getClass();
        // The stop is removed before markers() is called, so that call already sees the pulse list
        // without it.
        AudioNoteOverlay.getPulses(overlay).remove(stop);
        overlay.markers();
    }
}
