package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * A seekable transition: its running animators, total duration and listeners. parentTransition
 * is the transition this one plays as part of; notifications go up to it as well.
 */
public class TransitionNode {
    /** Told when the transition ends (reversed: it ended by seeking back to the start). */
    public interface Listener {
        void onTransitionEnd(TransitionNode transition, boolean reversed);
    }

    public TransitionNode parentTransition;
    public long totalDuration;
    public final ArrayList<Animator> activeAnimators = new ArrayList<>();
    public final ArrayList<Listener> listeners = new ArrayList<>();

    /** Sends signal about source to the parent's listeners, then to this transition's own. */
    public void notifyListeners(TransitionNode source, Signal signal, boolean reversed) {
        if (this.parentTransition != null) {
            this.parentTransition.notifyListeners(source, signal, reversed);
        }
        for (Listener listener : new ArrayList<>(this.listeners)) {
            signal.deliver(listener, source, reversed);
        }
    }

    /**
     * Seeks the running animators to playTime (ms, clamped to each animator's length); a negative
     * playTime leaves them as they are. lastPlayTime is the previous position, -1 when none.
     */
    public void setPlayTime(long playTime, long lastPlayTime) {
        if (playTime < 0) {
            return;
        }
        for (Animator animator : this.activeAnimators) {
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                long length = valueAnimator.getTotalDuration();
                valueAnimator.setCurrentPlayTime(length >= 0 ? Math.min(playTime, length) : playTime);
            }
        }
    }
}
