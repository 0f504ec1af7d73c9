package unnamed;

/**
 * One peak of VideoMeta. No caller reads a field yet, so none is mapped.
 */
public final class VideoPeak {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoPeak)) {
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
        return "VideoPeak()";
    }
}
