package unnamed;

/**
 * One question of StStartData. No caller reads a field yet, so none is mapped.
 */
public final class Question {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Question)) {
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
        return "Question()";
    }
}
