package unnamed;

/**
 * The live-session state of TeamTeacherDetail. No caller reads a field yet, so none is mapped.
 */
public final class TeacherLive {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeacherLive)) {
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
        return "TeacherLive()";
    }
}
