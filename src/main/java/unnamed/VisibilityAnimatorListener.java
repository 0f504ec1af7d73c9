/*
 * Sets a view's final visibility when an animation or transition finishes, and suppresses layout
 * of the view's parent while it runs. The constructor captures the parent and turns suppression
 * on. End callbacks apply finalVisibility unless the animation was cancelled, and then release
 * suppression. Reverse starts and transition resumes make the view visible again (value 0), and
 * resumes also restore suppression. Pauses apply finalVisibility and release suppression.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter implements TransitionListener {
    public final View view;
    public final int finalVisibility;
    public final boolean enabled;
    public final ViewGroup parent;
    /**
     * Records whether suppression is currently on, so suppressLayout only calls through when the
     * value changes.
     */
    public boolean visibleState;
    /**
     * Once set by onAnimationCancel this stays true, and later end, pause and resume callbacks
     * leave visibility untouched.
     */
    public boolean cancelled;

    public VisibilityAnimatorListener(View v, int visibility) {
        this.cancelled = false;
        this.view = v;
        this.finalVisibility = visibility;
        // The parent is captured once. If the view has no parent, suppression and invalidation are
        // skipped throughout.
        this.parent = (ViewGroup) v.getParent();
        this.enabled = true;
        this.suppressLayout(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        // A reversed run returns the view to its start state, so neither visibility nor
        // suppression changes here.
        if (!isReverse) {
            if (!this.cancelled) {
                ViewUtilsCompat.setTransitionVisibility(this.view, this.finalVisibility);
                ViewGroup parentView = this.parent;
                if (parentView != null)
                    parentView.invalidate();
            }

            this.suppressLayout(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        if (isReverse) {
            // Reverse playback starts from the end state, so the view is made visible before it
            // runs.
            ViewUtilsCompat.setTransitionVisibility(this.view, 0);
            ViewGroup parentView = this.parent;
            if (parentView != null) {
                parentView.invalidate();
            }
        }
    }

    @Override
    public void onTransitionStart(SceneTransition transition) {
    }

    @Override
    public void onTransitionCancel(SceneTransition transition) {
    }

    @Override
    public void onTransitionPause() {
        // Pausing releases the parent's layout and applies finalVisibility at once;
        // onTransitionResume undoes both.
        this.suppressLayout(false);
        if (!this.cancelled) {
            ViewUtilsCompat.setTransitionVisibility(this.view, this.finalVisibility);
        }
    }

    @Override
    public void onTransitionEnd(SceneTransition transition) {
        // The listener removes itself here, so it handles a single transition.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionResume() {
        this.suppressLayout(true);
        if (!this.cancelled) {
            ViewUtilsCompat.setTransitionVisibility(this.view, 0);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This overload without a direction behaves like the non-reversed onAnimationEnd.
        if (!this.cancelled) {
            ViewUtilsCompat.setTransitionVisibility(this.view, this.finalVisibility);
            ViewGroup parentView = this.parent;
            if (parentView != null) {
                parentView.invalidate();
            }
        }

        // Suppression is released even after a cancellation.
        this.suppressLayout(false);
    }

    public void suppressLayout(boolean value) {
        // enabled is always true from the constructor, so only a change from visibleState combined
        // with a present parent leads to a call, and visibleState is updated only then.
        if (this.enabled && this.visibleState != value) {
            ViewGroup parentView = this.parent;
            if (parentView != null) {
                this.visibleState = value;
                BaseViewModel.setSuppressLayout(parentView, value);
            }
        }
    }
}
