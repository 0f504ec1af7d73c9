/*
 * Adapts a no-argument Kotlin function into an Animator listener that runs it when an attached
 * animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import kotlin.jvm.functions.Function0;

/**
 * Calls {@code end} when the animation ends.
 */
public final class AnimationEndListener2 extends AnimatorListenerAdapter {
    public AnimationEndListener2(Function0 end) {
        super();
        this.end = end;
    }

    final Function0 end;

    /**
     * Only the end event is overridden; other events keep the adapter's empty defaults.
     */
    @Override public final void onAnimationEnd(Animator animation) {
        end.invoke();
    }
}
