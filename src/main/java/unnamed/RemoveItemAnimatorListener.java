/*
 * When an animation ends, resets the item view's horizontal translation to zero. It passes the
 * stored decorator to the RecyclerView's o0 method only when an end callback was supplied, then
 * invalidates the RecyclerView so it redraws.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RemoveItemAnimatorListener extends AnimatorListenerAdapter {
    public RemoveItemAnimatorListener(View itemViewHolder, TwoArgSuspendFunction onAnimationEnd, RecyclerView recyclerView, TranslationDecorator touchListener) {
        this.itemViewHolder = itemViewHolder;
        this.onAnimationEnd = onAnimationEnd;
        this.recyclerView = recyclerView;
        this.touchListener = touchListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Translation is cleared before invalidate, so the redraw shows the view at its laid-out
        // position.
        itemViewHolder.setTranslationX(0f);
        if (onAnimationEnd != null) {
            recyclerView.o0(touchListener);
        }
        recyclerView.invalidate();
    }

    final View itemViewHolder;
    final TwoArgSuspendFunction onAnimationEnd;
    final RecyclerView recyclerView;
    final TranslationDecorator touchListener;
}
