/*
 * Gives a FloatingActionButton elevation animations that depend on its state. applyElevations
 * builds a StateListAnimator: for pressed, hovered and focused states it sets the elevation to a
 * base value at once and animates translationZ up to that state's lift. The enabled state settles
 * back, and every other state goes to zero. A new animator is built only while the button's
 * animator is the same object as defaultAnimator, which then stores the new one. Padding is then
 * refreshed when the holder's flag or the minimum touch target requires it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public final class FabStateAnimator extends FabImpl {
    public StateListAnimator defaultAnimator;

    @Override
    public final void applyElevations(float f, float f2, float f3) {
        FloatingActionButton floatingActionButton = this.button;
        // This is an identity check. A StateListAnimator installed on the button by other code
        // differs from defaultAnimator, so it is left alone and only the padding check runs.
        if (floatingActionButton.getStateListAnimator() == this.defaultAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // From the pairs below, f is the resting elevation, f3 the pressed lift, and f2 the
            // hovered or focused lift.
            stateListAnimator.addState(FabImpl.PRESSED_STATES, createShadowAnimator(f, f3));
            stateListAnimator.addState(FabImpl.HOVERED_FOCUSED_STATES, createShadowAnimator(f, f2));
            stateListAnimator.addState(FabImpl.FOCUSED_STATES, createShadowAnimator(f, f2));
            stateListAnimator.addState(FabImpl.HOVERED_STATES, createShadowAnimator(f, f2));
            // The enabled-state set runs in order. Elevation snaps to f. On API 24 and below,
            // translationZ is first animated to its current value for 100 ms. Finally translationZ
            // drops to 0 over 100 ms.
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            ObjectAnimator duration = ObjectAnimator.ofFloat(floatingActionButton, "elevation", new float[]{f}).setDuration(0L);
            arrayList.add(duration);
            int i = Build.VERSION.SDK_INT;
            if (i <= 24) {
                ObjectAnimator duration2 = ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, new float[]{floatingActionButton.getTranslationZ()}).setDuration(100L);
                arrayList.add(duration2);
            }
            ObjectAnimator duration3 = ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100L);
            arrayList.add(duration3);
            // playSequentially takes an Animator array, so the list is converted with a typed
            // array.
            Animator[] animatorArr = (Animator[]) arrayList.toArray(new Animator[0]);
            animatorSet.playSequentially(animatorArr);
            animatorSet.setInterpolator(FabImpl.ELEVATION_INTERPOLATOR);
            stateListAnimator.addState(FabImpl.ENABLED_STATES, animatorSet);
            // StateListAnimator uses the first state spec that matches, in the order added. The
            // specific states above must therefore come before ENABLED and the catch-all EMPTY.
            stateListAnimator.addState(FabImpl.EMPTY_STATES, createShadowAnimator(0.0f, 0.0f));
            this.defaultAnimator = stateListAnimator;
            floatingActionButton.setStateListAnimator(stateListAnimator);
        }
        // Returns early unless the holder's y is true, or a minimum touch target is enforced and
        // the button is smaller than it; in either of those cases updatePadding runs.
        if (!((FloatingActionButton) this.holder.value).y && (!this.ensureMinTouchTarget || floatingActionButton.getSizeDimension() >= this.minTouchTargetSize)) {
            return;
        }
        updatePadding();
    }

    /**
     * Elevation jumps to f with zero duration, while translationZ animates to f2 over 100 ms
     * alongside it, using the shared elevation interpolator.
     */
    public final AnimatorSet createShadowAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        FloatingActionButton floatingActionButton = this.button;
        animatorSet.play(ObjectAnimator.ofFloat(floatingActionButton, "elevation", new float[]{f}).setDuration(0L)).with(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, new float[]{f2}).setDuration(100L));
        animatorSet.setInterpolator(FabImpl.ELEVATION_INTERPOLATOR);
        return animatorSet;
    }

    public FabStateAnimator(FloatingActionButton floatingActionButton, TypedHolder1 typedHolder1) {
        super(floatingActionButton, typedHolder1);
    }
}
