package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

/**
 * Choreographer callback that steps every SpringAnimator registered with the scheduler once per
 * frame, and reposts itself while any remain.
 */
public final class AnimationFrameCallback implements Choreographer.FrameCallback {
    public final ModelRequest provider;

    @Override
    public final void doFrame(long j) {
        AnimationScheduler scheduler = (AnimationScheduler) ((TypedHolder) this.provider.holder).value;
        // Frame deltas use this reading. The separate reading below is used only to compare
        // against delayed start times.
        long jUptimeMillis = SystemClock.uptimeMillis();
        ArrayList arrayList = scheduler.callbacks;
        long jUptimeMillis2 = SystemClock.uptimeMillis();
        // size() is read on each pass, and finished animators are nulled rather than removed, so
        // indices stay valid while the loop runs.
        for (int i = 0; i < arrayList.size(); i++) {
            int i2 = 0;
            SpringAnimator animator = (SpringAnimator) arrayList.get(i);
            if (animator != null) {
                androidx.collection.SimpleArrayMap fontRequestLock = scheduler.delayedStartTimes;
                Long l = (Long) fontRequestLock.get(animator);
                if (l != null) {
                    // Skip animators whose start delay has not passed yet
                    if (l.longValue() >= jUptimeMillis2) {
                        continue;
                    }
                    // Once the delay has passed the entry is dropped, so later frames skip the
                    // lookup.
                    fontRequestLock.remove(animator);
                }
                long j2 = animator.lastFrameTime;
                // A lastFrameTime of 0 marks the first frame. The time is recorded and the current
                // value published without stepping, so no delta is measured from zero.
                if (j2 == 0) {
                    animator.lastFrameTime = jUptimeMillis;
                    animator.setValue(animator.value);
                } else {
                    long j3 = jUptimeMillis - j2;
                    animator.lastFrameTime = jUptimeMillis;
                    boolean z2 = animator.endRequested;
                    float f = animator.pendingPosition;
                    // An end request jumps straight to the spring target, or to the pending
                    // position if one is set, with zero velocity, and finishes.
                    if (z2) {
                        if (f != Float.MAX_VALUE) {
                            animator.spring.i = f;
                            animator.pendingPosition = Float.MAX_VALUE;
                        }
                        animator.value = (float) animator.spring.i;
                        animator.velocity = 0.0f;
                        animator.endRequested = false;
                        i2 = 1;
                    } else {
                        // A pending retarget splits the elapsed time in two. The animator runs
                        // half toward the old target, then half toward the new one. For example,
                        // 16 ms becomes two 8 ms steps, and 17 ms also becomes 8 + 8 because of
                        // integer division.
                        if (f != Float.MAX_VALUE) {
                            d85 springAnimation = animator.spring;
                            double d = springAnimation.i;
                            double d2 = animator.value;
                            double d3 = animator.velocity;
                            long j4 = j3 / 2;
                            ScalePair scalePairUpdate = springAnimation.b(d2, d3, j4);
                            d85 springAnimation2 = animator.spring;
                            springAnimation2.i = animator.pendingPosition;
                            animator.pendingPosition = Float.MAX_VALUE;
                            ScalePair scalePairUpdate2 = springAnimation2.b(scalePairUpdate.scaleX, scalePairUpdate.scaleY, j4);
                            animator.value = scalePairUpdate2.scaleX;
                            animator.velocity = scalePairUpdate2.scaleY;
                        } else {
                            ScalePair scalePairUpdate3 = animator.spring.b(animator.value, animator.velocity, j3);
                            animator.value = scalePairUpdate3.scaleX;
                            animator.velocity = scalePairUpdate3.scaleY;
                        }
                        // Clamp to [minValue, maxValue] before the settle test.
                        float f2 = animator.value;
                        animator.value = Math.max(f2, animator.minValue);
                        animator.value = Math.min(animator.value, animator.maxValue);
                        float f3 = animator.value;
                        d85 springAnimation3 = animator.spring;
                        // The animator settles only when both speed is below spring.e and distance
                        // to target is below spring.d. It then snaps exactly onto the target.
                        if ((((double) Math.abs(animator.velocity)) < springAnimation3.e) && ((double) Math.abs(f3 - ((float) springAnimation3.i))) < springAnimation3.d) {
                            animator.value = (float) animator.spring.i;
                            animator.velocity = 0.0f;
                            i2 = 1;
                        }
                    }
                    // Clamp again because the end-request path skipped the clamp above.
                    float f4 = animator.value;
                    animator.value = Math.min(f4, animator.maxValue);
                    animator.value = Math.max(animator.value, animator.minValue);
                    animator.setValue(animator.value);
                    // Finishing marks the animator idle and nulls its slot in the calling thread's
                    // scheduler. It also resets lastFrameTime and started, so a restart begins
                    // with a fresh first frame.
                    if (i2 != 0) {
                        ArrayList arrayList2 = animator.endListeners;
                        animator.running = false;
                        // The scheduler is per thread and created on first use.
                        ThreadLocal threadLocal = AnimationScheduler.threadInstance;
                        if (threadLocal.get() == null) {
                            threadLocal.set(new AnimationScheduler());
                        }
                        AnimationScheduler scheduler2 = (AnimationScheduler) threadLocal.get();
                        scheduler2.delayedStartTimes.remove(animator);
                        ArrayList arrayList3 = scheduler2.callbacks;
                        int iIndexOf = arrayList3.indexOf(animator);
                        if (iIndexOf >= 0) {
                            arrayList3.set(iIndexOf, null);
                            scheduler2.listDirty = true;
                        }
                        animator.lastFrameTime = 0L;
                        animator.started = false;
                        for (int i3 = 0; i3 < arrayList2.size(); i3++) {
                            if (arrayList2.get(i3) != null) {
                                StateHolder2 stateHolder2 = (StateHolder2) arrayList2.get(i3);
                                // Below 1 the group is jumped to its total duration and cleared.
                                // The completed signal then goes to the first child's former
                                // parent transition. At 1 the group notifies itself.
                                float fMin = Math.min(animator.value, 1.0f);
                                TransitionSeeker seeker = (TransitionSeeker) stateHolder2.state;
                                TransitionGroup group = seeker.transition;
                                Signal signal = TransitionSignals.completed;
                                if (fMin < 1.0f) {
                                    long j5 = group.totalDuration;
                                    TransitionNode firstChild = group.childAt(0);
                                    TransitionNode pendingMediaDoubleTapHandler = firstChild.parentTransition;
                                    // The parent link is taken and cleared before the play-time
                                    // jumps, and notified only after the reset.
                                    firstChild.parentTransition = null;
                                    group.setPlayTime(-1L, seeker.playTime);
                                    group.setPlayTime(j5, -1L);
                                    seeker.playTime = j5;
                                    Runnable resetRunnable = seeker.resetRunnable;
                                    if (resetRunnable != null) {
                                        resetRunnable.run();
                                    }
                                    group.activeAnimators.clear();
                                    if (pendingMediaDoubleTapHandler != null) {
                                        pendingMediaDoubleTapHandler.notifyListeners(pendingMediaDoubleTapHandler, signal, true);
                                    }
                                } else {
                                    group.notifyListeners(group, signal, false);
                                }
                            }
                        }
                        // Null listener slots are removed afterwards, walking backwards so
                        // removals don't shift entries not yet visited.
                        for (int size = arrayList2.size() - 1; size >= 0; size--) {
                            if (arrayList2.get(size) == null) {
                                arrayList2.remove(size);
                            }
                        }
                    }
                }
            }
        }
        // Drop the callbacks that were cleared during this frame
        if (scheduler.listDirty) {
            // Backwards for the same reason as the listener cleanup.
            for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                if (arrayList.get(size2) == null) {
                    arrayList.remove(size2);
                }
            }
            scheduler.listDirty = false;
        }
        // The callback is reposted only while animators remain. An empty list stops the frame
        // chain until something posts again.
        if (arrayList.size() > 0) {
            ModelRequest modelRequest = scheduler.frameProvider;
            if (modelRequest == null) {
                scheduler.frameProvider = new ModelRequest(scheduler.holder);
                modelRequest = scheduler.frameProvider;
            }
            ((Choreographer) modelRequest.choreographer).postFrameCallback((AnimationFrameCallback) modelRequest.frameCallback);
        }
    }

    public AnimationFrameCallback(ModelRequest modelRequest) {
        this.provider = modelRequest;
    }
}
