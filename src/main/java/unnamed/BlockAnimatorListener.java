/*
 * Runs a stored Kotlin function each time an animation it listens to ends; other animator
 * callbacks keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import kotlin.jvm.functions.Function0;

public final class BlockAnimatorListener extends AnimatorListenerAdapter {

    final Function0 block;

    public BlockAnimatorListener(Function0 block) {
        super();
        this.block = block;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.block.invoke();
    }
}
