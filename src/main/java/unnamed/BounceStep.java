package unnamed;

import android.view.View;

import com.welvilin.resalaty.AttentionAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * One step of AttentionAnimator's bounce: invoked with the rounds left. The first call (rounds
 * equal to the requested count) bounces at once; later calls wait intervalMs before the next
 * bounce. listener holds this step, handed on to each bounce's end listener.
 */
public final class BounceStep implements Function1<Integer, Unit> {
    private final int times;
    private final View view;
    private final long intervalMs;
    private final float up;
    private final float dp;
    private final Ref.ObjectRef listener;

    public BounceStep(int times, View view, long intervalMs, float up, float dp, Ref.ObjectRef listener) {
        this.times = times;
        this.view = view;
        this.intervalMs = intervalMs;
        this.up = up;
        this.dp = dp;
        this.listener = listener;
    }

    @Override
    public Unit invoke(Integer remaining) {
        final int left = remaining;
        if (left == times) {
            AttentionAnimator.animateBounce(view, up, dp, listener, left);
        } else {
            view.postDelayed(new PostLayoutRunnable(left, view, up, dp, listener, 0), intervalMs);
        }
        return Unit.INSTANCE;
    }
}
