package unnamed;

/**
 * One concept entry of TeacherData. No caller reads a field yet, so none is mapped.
 */
public final class StConceptBrief {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StConceptBrief)) {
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
        return "StConceptBrief()";
    }
}
