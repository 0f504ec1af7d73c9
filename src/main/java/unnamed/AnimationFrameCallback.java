/*
 * Advances registered spring animators by one frame each time the Choreographer fires, taking the
 * scheduler from the provider's holder. Each frame walks the scheduler's callback list and skips
 * animators whose delayed start time is still ahead. It moves the rest forward by the time since
 * their previous frame and marks an animator finished when it jumps to its end or comes to rest. A
 * finished animator has its slot nulled in the thread's scheduler and its end listeners are told.
 * Null slots are compacted only after the loop so indexes stay stable, and the callback is
 * reposted while any animators remain.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationFrameCallback implements Choreographer.FrameCallback {
    /**
     * Its holder supplies the scheduler whose callbacks this frame advances; frameTimeNanos is not
     * used.
     */
    public final ModelRequest provider;

    @Override
    public final void doFrame(long frameTimeNanos) {
        AnimationScheduler scheduler = (AnimationScheduler) ((TypedHolder) this.provider.holder).value;
        // Read once, so every animator stepped in this frame uses the same timestamp.
        long now = SystemClock.uptimeMillis();
        ArrayList callbacks = scheduler.callbacks;
        // Second clock read used only against delayed start times; a stored start time at or after
        // this value makes the animator wait for a later frame.
        long delayCheckTime = SystemClock.uptimeMillis();
        // size() is re-read each pass; slots nulled by finishing animators stay in place, so i
        // keeps pointing at the same entries.
        for (int i = 0; i < callbacks.size(); i++) {
            // Set to 1 when the animator either jumped to its end or settled within the spring
            // thresholds.
            int finished = 0;
            SpringAnimator animator = (SpringAnimator) callbacks.get(i);
            // Null entries are slots cleared earlier and left until compaction after the loop.
            if (animator != null) {
                androidx.collection.SimpleArrayMap delayedStartTimes = scheduler.delayedStartTimes;
                Long startTime = (Long) delayedStartTimes.get(animator);
                if (startTime != null) {
                    // Skip animators whose start delay has not passed yet
                    if (startTime.longValue() >= delayCheckTime) {
                        continue;
                    }
                    // Once the delay has passed the entry is dropped so later frames skip the
                    // lookup.
                    delayedStartTimes.remove(animator);
                }
                long lastFrameTime = animator.lastFrameTime;
                // Zero marks the first frame after start: only the time is recorded and the
                // current value pushed, with no physics step, since there is no elapsed interval
                // yet.
                if (lastFrameTime == 0) {
                    animator.lastFrameTime = now;
                    animator.setValue(animator.value);
                } else {
                    long elapsed = now - lastFrameTime;
                    animator.lastFrameTime = now;
                    boolean endRequested = animator.endRequested;
                    // Float.MAX_VALUE here means no new target is waiting.
                    float pendingPosition = animator.pendingPosition;
                    // An end request applies any pending target, snaps value to spring.i with zero
                    // velocity and finishes at once.
                    if (endRequested) {
                        if (pendingPosition != Float.MAX_VALUE) {
                            animator.spring.i = pendingPosition;
                            animator.pendingPosition = Float.MAX_VALUE;
                        }
                        animator.value = (float) animator.spring.i;
                        animator.velocity = 0.0f;
                        animator.endRequested = false;
                        finished = 1;
                    } else {
                        // With a pending target the step is split: the first half runs toward the
                        // old target, then i switches and the second half continues from the
                        // intermediate value and velocity. For elapsed 17 ms, halfElapsed is 8 for
                        // both halves, so 1 ms goes unsimulated.
                        if (pendingPosition != Float.MAX_VALUE) {
                            d85 springAnimation = animator.spring;
                            double value = animator.value;
                            double velocity = animator.velocity;
                            long halfElapsed = elapsed / 2;
                            // b returns the new value in scaleX and the new velocity in scaleY.
                            ScalePair scalePairUpdate = springAnimation.b(value, velocity, halfElapsed);
                            d85 springAnimation2 = animator.spring;
                            springAnimation2.i = animator.pendingPosition;
                            animator.pendingPosition = Float.MAX_VALUE;
                            ScalePair scalePairUpdate2 = springAnimation2.b(scalePairUpdate.scaleX, scalePairUpdate.scaleY, halfElapsed);
                            animator.value = scalePairUpdate2.scaleX;
                            animator.velocity = scalePairUpdate2.scaleY;
                        } else {
                            ScalePair scalePairUpdate3 = animator.spring.b(animator.value, animator.velocity, elapsed);
                            animator.value = scalePairUpdate3.scaleX;
                            animator.velocity = scalePairUpdate3.scaleY;
                        }
                        animator.value = Math.max(animator.value, animator.minValue);
                        animator.value = Math.min(animator.value, animator.maxValue);
                        float value = animator.value;
                        d85 springAnimation3 = animator.spring;
                        // Finishes only when the speed is below spring.e and the distance to
                        // spring.i is below spring.d; then the value snaps exactly to i.
                        if ((((double) Math.abs(animator.velocity)) < springAnimation3.e) && ((double) Math.abs(value - ((float) springAnimation3.i))) < springAnimation3.d) {
                            animator.value = (float) animator.spring.i;
                            animator.velocity = 0.0f;
                            finished = 1;
                        }
                    }
                    // Clamped again so the end-request path is covered too and setValue always
                    // gets a value inside [minValue, maxValue].
                    animator.value = Math.min(animator.value, animator.maxValue);
                    animator.value = Math.max(animator.value, animator.minValue);
                    animator.setValue(animator.value);
                    if (finished != 0) {
                        ArrayList endListeners = animator.endListeners;
                        animator.running = false;
                        ThreadLocal threadLocal = AnimationScheduler.threadInstance;
                        // The thread's scheduler is created lazily and the animator is removed
                        // from it; when it is the same object as the one iterated, listDirty
                        // triggers compaction below.
                        if (threadLocal.get() == null) {
                            threadLocal.set(new AnimationScheduler());
                        }
                        AnimationScheduler threadScheduler = (AnimationScheduler) threadLocal.get();
                        threadScheduler.delayedStartTimes.remove(animator);
                        ArrayList threadCallbacks = threadScheduler.callbacks;
                        int index = threadCallbacks.indexOf(animator);
                        if (index >= 0) {
                            // Nulling instead of removing keeps the outer loop's indexes valid.
                            threadCallbacks.set(index, null);
                            threadScheduler.listDirty = true;
                        }
                        // Reset so the next start takes the first-frame path.
                        animator.lastFrameTime = 0L;
                        animator.started = false;
                        for (int j = 0; j < endListeners.size(); j++) {
                            if (endListeners.get(j) != null) {
                                StateHolder2 listenerHolder = (StateHolder2) endListeners.get(j);
                                // The animator value capped at 1 decides the branch: below 1 the
                                // group is jumped to its total duration.
                                float fraction = Math.min(animator.value, 1.0f);
                                TransitionSeeker seeker = (TransitionSeeker) listenerHolder.state;
                                TransitionGroup group = seeker.transition;
                                Signal signal = TransitionSignals.completed;
                                // The first child's parent link is cut before the setPlayTime
                                // calls, and the saved parent, if any, gets the completed signal
                                // in place of the group.
                                if (fraction < 1.0f) {
                                    long totalDuration = group.totalDuration;
                                    TransitionNode firstChild = group.childAt(0);
                                    TransitionNode parent = firstChild.parentTransition;
                                    firstChild.parentTransition = null;
                                    group.setPlayTime(-1L, seeker.playTime);
                                    group.setPlayTime(totalDuration, -1L);
                                    seeker.playTime = totalDuration;
                                    Runnable resetRunnable = seeker.resetRunnable;
                                    if (resetRunnable != null) {
                                        resetRunnable.run();
                                    }
                                    group.activeAnimators.clear();
                                    if (parent != null) {
                                        parent.notifyListeners(parent, signal, true);
                                    }
                                } else {
                                    group.notifyListeners(group, signal, false);
                                }
                            }
                        }
                        // Walked backwards so removing a null does not shift entries still to be
                        // checked.
                        for (int size = endListeners.size() - 1; size >= 0; size--) {
                            if (endListeners.get(size) == null) {
                                endListeners.remove(size);
                            }
                        }
                    }
                }
            }
        }
        // Drop the callbacks that were cleared during this frame
        if (scheduler.listDirty) {
            // Backwards for the same reason: removals never skip a later index.
            for (int size = callbacks.size() - 1; size >= 0; size--) {
                if (callbacks.get(size) == null) {
                    callbacks.remove(size);
                }
            }
            scheduler.listDirty = false;
        }
        // Reposting stops once the list is empty, ending the frame loop until something posts
        // again.
        if (callbacks.size() > 0) {
            ModelRequest frameProvider = scheduler.frameProvider;
            if (frameProvider == null) {
                // Created from the scheduler's holder on first need.
                scheduler.frameProvider = new ModelRequest(scheduler.holder);
                frameProvider = scheduler.frameProvider;
            }
            ((Choreographer) frameProvider.choreographer).postFrameCallback((AnimationFrameCallback) frameProvider.frameCallback);
        }
    }

    public AnimationFrameCallback(ModelRequest frameProvider) {
        this.provider = frameProvider;
    }
}
