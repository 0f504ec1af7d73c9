package unnamed;

import android.animation.ValueAnimator;

import com.welvilin.resalaty.OwnerLogoView;

public final class OwnerLogoAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final OwnerLogoView view;

    public OwnerLogoAnimatorListener(OwnerLogoView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Index 0 routes updates to onAnimUpdate and any other value to onTapUpdate, so one class
        // serves both animators.
        switch (this.index) {
            case 0: {
                OwnerLogoView.onAnimUpdate(this.view, animation);
                break;
            }
            default: {
                OwnerLogoView.onTapUpdate(this.view, animation);
                break;
            }
        }
    }
}
