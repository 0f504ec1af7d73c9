/*
 * Finishes one round of a repeating attention animation on a view: the Y offset returns to 0, then
 * the Function1 in the shared ref starts the next round, e.g. remaining 3 schedules 2, while
 * remaining 1 sets attention_running to false.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import kotlin.jvm.functions.Function1;

public final class AttentionAnimationListener extends AnimatorListenerAdapter {
    final View view;
    final int remaining;
    /**
     * Dereferenced only when a round ends, so its Function1 may be stored after this listener is
     * built.
     */
    final Ref.ObjectRef schedule;

    public AttentionAnimationListener(View v, int remaining, Ref.ObjectRef schedule) {
        this.view = v;
        this.remaining = remaining;
        this.schedule = schedule;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animator.getClass();
        view.setTranslationY(0.0f);
        int i = remaining;
        // Schedules the next round while repeats remain, else clears the running flag.
        if (i > 1) {
            ((Function1) this.schedule.element).invoke(i - 1);
            return;
        }
        View target = view;
        target.setTag(com.welvilin.resalaty.R.id.attention_running, Boolean.FALSE);
    }
}
