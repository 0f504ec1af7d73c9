package unnamed;

/**
 * The station of StStartData. No caller reads a field yet, so none is mapped.
 */
public final class Station {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Station)) {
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
        return "Station()";
    }
}
