/*
 * Immutable value type holding five attendance counts, with equals, hashCode and toString based on
 * their values. The only constructor sets every count to zero, so all instances are equal and
 * share one hash.
 */
package unnamed;

public final class TeamCounts {
    private final int absent;
    /**
     * later and off have no getters, but they still take part in equals, hashCode and toString.
     */
    private final int later;
    private final int off;
    private final int present;
    private final int total;


    public TeamCounts() {
        this.total = 0;
        this.present = 0;
        this.absent = 0;
        this.later = 0;
        this.off = 0;
    }

    public final int getAbsent() {
        return this.absent;
    }

    public final int getPresent() {
        return this.present;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TeamCounts)) {
            return false;
        } else {
            TeamCounts counts = (TeamCounts) other;
            if (this.total != counts.total) {
                return false;
            } else if (this.present != counts.present) {
                return false;
            } else if (this.absent != counts.absent) {
                return false;
            } else if (this.later != counts.later) {
                return false;
            } else {
                return this.off == counts.off;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the counts in the order total, present, absent, later, off, multiplying by 31
        // before each step; with all counts zero the result is 0.
        int result = Integer.hashCode(this.total) * 31 + Integer.hashCode(this.present);
        result = result * 31 + Integer.hashCode(this.absent);
        result = result * 31 + Integer.hashCode(this.later);
        return result * 31 + Integer.hashCode(this.off);
    }

    @Override
    public final String toString() {
        // Example output: TeamCounts(total=0, present=0, absent=0, later=0, off=0).
        StringBuilder builder = new StringBuilder("TeamCounts(total=");
        builder.append(this.total).append(", present=").append(this.present).append(", absent=").append(this.absent).append(", later=").append(this.later).append(", off=").append(this.off).append(")");
        return builder.toString();
    }
}
