package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilin.resalaty.FaceRatingBar;

/**
 * One animator update listener shared by several views, chosen by kind:
 * 2 = the emoji picker's height (first = its LayoutParams, second = the picker),
 * 4 = a rating face coming back to full colour (first = the FaceRatingBar, second = the face).
 */
public final class AnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public AnimatorUpdate(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 2 -> {
                ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) first;
                lp.height = (Integer) animator.getAnimatedValue();
                ((View) second).setLayoutParams(lp);
            }
            default -> FaceRatingBar.applySaturation((TextView) second, (Float) animator.getAnimatedValue());
        }
    }
}
