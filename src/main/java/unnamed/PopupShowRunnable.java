/*
 * Runnable whose kind picks one of two jobs on an ActivityDelegate: kind 0 applies posted panel
 * menu invalidations, any other kind shows the action mode popup and reveals its view.
 */
package unnamed;

import android.view.View;

public final class PopupShowRunnable implements Runnable {
    public final int kind;
    public final ActivityDelegate owner;

    public PopupShowRunnable(ActivityDelegate delegate, int i) {
        this.kind = i;
        this.owner = delegate;
    }

    @Override
    public final void run() {
        ActivityDelegate delegate = this.owner;
        switch (this.kind) {
            case 0:
                // Bit 1 of the mask triggers panel 0 and bit 4096 triggers panel 108; other bits
                // are ignored.
                if ((delegate.invalidatedFeatures & 1) != 0) {
                    delegate.invalidatePanelMenu(0);
                }
                int i = delegate.invalidatedFeatures;
                if ((i & 4096) != 0) {
                    delegate.invalidatePanelMenu(108);
                }
                // Clearing the flag and the mask afterwards marks the posted work done, dropping
                // any unchecked bits too.
                delegate.invalidatePosted = false;
                delegate.invalidatedFeatures = 0;
                break;
            default:
                delegate.actionModePopup.showAtLocation(delegate.actionModeView, 55, 0, 0);
                ViewPropertyAnimation animator = delegate.fadeAnimator;
                // A running fade is cancelled first so two animations never drive the alpha at
                // once.
                if (animator != null) {
                    animator.cancelAnimation();
                }
                View subDecor;
                // Without an installed, laid-out sub-decor the view is shown at once at full
                // alpha; visibility 0 is View.VISIBLE.
                if (!delegate.subDecorInstalled || (subDecor = delegate.subDecor) == null || !subDecor.isLaidOut()) {
                    delegate.actionModeView.setAlpha(1.0f);
                    delegate.actionModeView.setVisibility(0);
                    break;
                } else {
                    // Starts from alpha 0 and animates to 1; the animator is stored so a later run
                    // can cancel it.
                    delegate.actionModeView.setAlpha(0.0f);
                    ViewPropertyAnimation fadeIn = ViewAnimations.animate(delegate.actionModeView);
                    fadeIn.setAlpha(1.0f);
                    delegate.fadeAnimator = fadeIn;
                    fadeIn.setListener2(new TransitionListener(0, this));
                    break;
                }
        }
    }
}
