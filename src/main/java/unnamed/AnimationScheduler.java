package unnamed;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/**
 * Per-thread list of running spring animators that AnimationFrameCallback steps each frame:
 * slots of finished animators are nulled (listDirty) and removed after the frame; animators with
 * a start delay wait in delayedStartTimes (uptime ms) until it passes. holder carries this
 * scheduler to the frame callback provider (frameProvider).
 */
public final class AnimationScheduler {
    public static final ThreadLocal<AnimationScheduler> threadInstance = new ThreadLocal<>();

    public final ArrayList<SpringAnimator> callbacks = new ArrayList<>();
    public final SimpleArrayMap<SpringAnimator, Long> delayedStartTimes = new SimpleArrayMap<>();
    public boolean listDirty;
    public ModelRequest frameProvider;
    public final TypedHolder holder = new TypedHolder(0, this);
}
