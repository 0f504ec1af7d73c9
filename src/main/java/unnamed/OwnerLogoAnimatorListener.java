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
        // Index 0 routes updates to updateReading and any other value to updateTap, so one class
        // serves both animators.
        switch (this.index) {
            case 0: {
                OwnerLogoView.updateReading(this.view, animation);
                break;
            }
            default: {
                OwnerLogoView.updateTap(this.view, animation);
                break;
            }
        }
    }
}
