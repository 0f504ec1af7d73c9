package unnamed;

import android.animation.ValueAnimator;

import com.welvilin.resalaty.AmbientSoundPlayer;

public final class AnimationUpdateDelegate implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Called when the animation value changes.
     *
     * @param animation The animation which reported value change.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        AmbientSoundPlayer.onFadeUpdate(animation);
    }
}
