package unnamed;

/**
 * Controls the playback speed while playing live streams.
 *
 * <p>The {@link #updateTargetOffset()} method recomputes the current target offset.
 */
public final class LiveSpeedController {

    /**
     * Sentinel for "not set". It is only compared by equality and never used in arithmetic.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    /** Minimum position for which the live offset is maintained, in microseconds. */
    public final long minPositionUs;
    /** Maximum position for which the live offset is maintained, in microseconds. */
    public final long maxPositionUs;

    /** Target offset from the specified live configuration. */
    public long targetOffsetUs;
    /** Target offset override, or {@link #TIME_UNSET} if not set. */
    public long targetOffsetOverrideUs;
    /** Minimum possible target offset, in microseconds. */
    public long minOffsetUs;
    /** Maximum possible target offset, in microseconds. */
    public long maxOffsetUs;

    /**
     * The speed bounds default to 0.97 and 1.03. The constructor sets them.
     */
    public float minSpeed;
    public float maxSpeed;
    /** The current playback speed. */
    public float currentSpeed;
    /** The time when the controller last switched speeds. */
    public long lastSpeedChangeUs;

    /**
     * The current target live offset, in microseconds, or {@link #TIME_UNSET} if not yet
     * set.
     */
    public long currentTargetUs;
    /**
     * The smoothed target live offset, in microseconds, or {@link #TIME_UNSET} if not yet
     * set.
     */
    public long smoothedTargetUs;
    /** The most recent position seen. */
    public long lastPositionUs;
    /** The most recent target live offset seen. */
    public long lastTargetUs;

    /**
     * Creates an instance with the provided minimum and maximum position for which to maintain a live
     * offset.
     *
     * @param minPositionUs Minimum position for which the live offset is maintained, in microseconds.
     * @param maxPositionUs Maximum position for which the live offset is maintained, in microseconds.
     */
    public LiveSpeedController(long minPositionUs, long maxPositionUs) {
        // Every offset and all tracking state start unset, and the speed starts at 1.0.
        this.minPositionUs = minPositionUs;
        this.maxPositionUs = maxPositionUs;
        this.targetOffsetUs = TIME_UNSET;
        this.targetOffsetOverrideUs = TIME_UNSET;
        this.minOffsetUs = TIME_UNSET;
        this.maxOffsetUs = TIME_UNSET;
        this.minSpeed = 0.97f;
        this.maxSpeed = 1.03f;
        this.currentSpeed = 1.0f;
        this.lastSpeedChangeUs = TIME_UNSET;
        this.currentTargetUs = TIME_UNSET;
        this.smoothedTargetUs = TIME_UNSET;
        this.lastPositionUs = TIME_UNSET;
        this.lastTargetUs = TIME_UNSET;
    }

    /**
     * Recomputes the target offset from the configured offset, its override and the allowed range,
     * and resets the tracking state when it changes.
     */
    public final void updateTargetOffset() {
        long potentialNewTargetUs;
        // An unset configured offset keeps the target unset, even when an override exists.
        if (targetOffsetUs == TIME_UNSET) {
            potentialNewTargetUs = TIME_UNSET;
        } else if (targetOffsetOverrideUs != TIME_UNSET) {
            potentialNewTargetUs = targetOffsetOverrideUs;
        } else {
            // Clamp the configured offset to the allowed range.
            potentialNewTargetUs = targetOffsetUs;
            // Each bound applies only when it is set. If min exceeds max, max wins because it is
            // applied last. Example: target 5000 with min 2000 and max 4000 gives 4000.
            if (minOffsetUs != TIME_UNSET && potentialNewTargetUs < minOffsetUs) {
                potentialNewTargetUs = minOffsetUs;
            }
            if (maxOffsetUs != TIME_UNSET && potentialNewTargetUs > maxOffsetUs) {
                potentialNewTargetUs = maxOffsetUs;
            }
        }
        // An unchanged target returns early and keeps the smoothing and speed tracking intact.
        if (currentTargetUs == potentialNewTargetUs) {
            return;
        }
        // A new target restarts smoothing at the raw value and clears the position, last target
        // and speed-change time, so tracking begins afresh.
        currentTargetUs = potentialNewTargetUs;
        smoothedTargetUs = potentialNewTargetUs;
        lastPositionUs = TIME_UNSET;
        lastTargetUs = TIME_UNSET;
        lastSpeedChangeUs = TIME_UNSET;
    }
}
