/*
 * Animator listener that detaches a TextView from the overlay's root when its animation ends, and
 * then adds a pulse for the topic.
 */
package com.welvilin.resalaty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class ViewRemovalListener extends AnimatorListenerAdapter {
    final AudioNoteOverlay overlay;
    final TextView view;
    final int index;
    final AudioNoteOverlay.Topic topic;

    public ViewRemovalListener(AudioNoteOverlay overlay, TextView view, int index, AudioNoteOverlay.Topic topic) {
        this.overlay = overlay;
        this.view = view;
        this.index = index;
        this.topic = topic;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        animation.getClass();
        AudioNoteOverlay.getRoot(overlay).removeView(view);
        // Only the listener with index 0 adds the pulse, so it is added once per set.
        if (index == 0) {
            overlay.addPulse(topic);
        }
    }
}
