package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.welvilin.resalaty.SelfTestResultActivity;

/**
 * Brings the mascot in on the self-test result screen: it fades and pops up from a smaller size;
 * a perfect run adds a short wiggle, a low score (under 50%) comes in gently without the overshoot.
 */
public final class ResultReveal implements Runnable {
    private final SelfTestResultActivity activity;
    private final ImageView mascot;
    private final boolean perfect;
    private final int accuracy;

    public ResultReveal(SelfTestResultActivity activity, ImageView mascot, boolean perfect, int accuracy) {
        this.activity = activity;
        this.mascot = mascot;
        this.perfect = perfect;
        this.accuracy = accuracy;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        mascot.setVisibility(View.VISIBLE);
        mascot.setAlpha(0f);
        mascot.setScaleX(0.6f);
        mascot.setScaleY(0.6f);
        android.view.ViewPropertyAnimator pop = mascot.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(420)
                .setInterpolator(new OvershootInterpolator(accuracy >= 50 ? 2f : 0f));
        if (perfect) {
            pop.withEndAction(() -> mascot.animate().rotation(8f).setDuration(120)
                    .withEndAction(() -> mascot.animate().rotation(-8f).setDuration(160)
                            .withEndAction(() -> mascot.animate().rotation(0f).setDuration(120).start())
                            .start())
                    .start());
        }
        pop.start();
    }
}
