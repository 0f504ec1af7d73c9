/*
 * Drives a DocumentView scroll animation along one axis. Each animated float becomes the new X or
 * Y offset while the other offset stays as it is, and pages are then loaded for that offset. When
 * the animation ends or is cancelled, the owner's view reloads its pages, the owner's flinging
 * flag is cleared and its handle is hidden; both axes take the same steps.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class AnimatorCallback extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    // 0 animates the horizontal offset, anything else the vertical one.
    public final int axis;
    /**
     * Supplies the view, the flinging flag and the handle; its view must be a DocumentView, since
     * every callback casts it.
     */
    public final ConfigurationData owner;

    public AnimatorCallback(ConfigurationData animationLoader, int axis) {
        this.axis = axis;
        owner = animationLoader;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Both branches do the same work, so the axis plays no part once the animation stops.
        switch (axis) {
            case 0:
                ((DocumentView) owner.view).loadPages();
                owner.flinging = false;
                owner.hideHandle();
                return;
            default:
                ((DocumentView) owner.view).loadPages();
                owner.flinging = false;
                owner.hideHandle();
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Same steps as on cancel, so a finished animation and an interrupted one leave the view
        // in the same state.
        switch (axis) {
            case 0:
                ((DocumentView) owner.view).loadPages();
                owner.flinging = false;
                owner.hideHandle();
                return;
            default:
                ((DocumentView) owner.view).loadPages();
                owner.flinging = false;
                owner.hideHandle();
                return;
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (axis) {
            case 0:
                {
                    // The animator must produce Float values; any other value type fails this
                    // cast.
                    float floatValue = (Float) valueAnimator.getAnimatedValue();
                    DocumentView view = (DocumentView) owner.view;
                    view.moveTo(floatValue, view.getCurrentYOffset(), true);
                    view.loadPageByOffset();
                    return;
                }
            default:
                {
                    float floatValue = (Float) valueAnimator.getAnimatedValue();
                    DocumentView view = (DocumentView) owner.view;
                    view.moveTo(view.getCurrentXOffset(), floatValue, true);
                    view.loadPageByOffset();
                    return;
                }
        }
    }
}
