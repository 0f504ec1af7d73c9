package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class BlockAnimatorListener extends AnimatorListenerAdapter {

    final ValueSupplier block;

    public BlockAnimatorListener(ValueSupplier block) {
        super();
        this.block = block;
    }

    /**
     * Runs the block once the animation ends, which includes ending after a cancel.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.block.invoke();
    }
}
