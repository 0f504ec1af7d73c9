/*
 * Maps each Priority to backoff bounds and derives a retry delay from them, reading the current
 * time from a Clock. computeDelay is the only method with logic; equals, hashCode and toString
 * cover the clock and the map.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final HashMap values;
    public final Clock clock;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    public final long computeDelay(Priority priority, long nowMillis,
            int exponent) {
        // Difference between the given time and the clock's time. The result is raised to at least
        // this value before the maxDelay cap.
        long minimumDelay = nowMillis - this.clock.getTime();
        // A Priority absent from the map yields null, and the next line then throws
        // NullPointerException.
        BackoffBounds bounds = (BackoffBounds) this.values.get(priority);
        long baseDelay = bounds.baseDelay;
        int attempt = exponent - 1;
        long logBase = baseDelay > 1L ? baseDelay : 2L;
        // factor is at least 1. With baseDelay 1, logBase is 2, and attempt 1 gives log 10000 over
        // log 2, about 13.3. At attempt 0 the log of 0 is negative infinity, the ratio is -0.0,
        // and factor falls back to 1.
        double factor = Math.max(1.0D, Math.log(10000.0D) / Math.log(logBase * attempt));
        // The delay is 3 to the power attempt, times baseDelay, times factor; it is then raised to
        // minimumDelay and capped at maxDelay. Continuing the baseDelay 1 example gives about 39,
        // and baseDelay 30000 with exponent 2 gives factor 1 and 90000 before the bounds apply.
        return Math.min(Math.max((long) (Math.pow(3.0D, attempt) * baseDelay * factor), minimumDelay), bounds.maxDelay);
    }

    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof SchedulerConfig) {
                SchedulerConfig config = (SchedulerConfig)other;
                if (!(this.clock).equals(config.clock)) {
                    return false;
                }

                if ((this.values).equals(config.values)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // XORs with 1000003 and multiplies by it over clock and then values, the same two fields
        // equals compares.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ (this.values).hashCode();
    }

    public final String toString() {
        Clock clock = this.clock;
        HashMap values = this.values;
        StringBuilder builder = new StringBuilder();
        builder.append("SchedulerConfig{clock=");
        builder.append(clock);
        builder.append(", values=");
        builder.append(values);
        builder.append("}");
        return builder.toString();
    }
}
