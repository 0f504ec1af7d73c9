package unnamed;

/**
 * One day of StreakStats.last14Days. No caller reads a field yet, so none is mapped.
 */
public final class StreakDay {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreakDay)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "StreakDay()";
    }
}
