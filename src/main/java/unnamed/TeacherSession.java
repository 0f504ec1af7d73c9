package unnamed;

/**
 * One session of TeamTeacherDetail. No caller reads a field yet, so none is mapped.
 */
public final class TeacherSession {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeacherSession)) {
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
        return "TeacherSession()";
    }
}
