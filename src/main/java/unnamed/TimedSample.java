package unnamed;

/**
 * Immutable record of a SessionIdentity with a time in microseconds and a float rate.
 */
public final class TimedSample {

    public final SessionIdentity sample;

    public final long timeUs;

    public final float rate;

    public TimedSample(SessionIdentity sample, long timeUs, float rate, boolean flag, long position) {

        this.sample = sample;
        this.timeUs = timeUs;
        this.rate = rate;
    }

}
