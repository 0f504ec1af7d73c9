/*
 * Value holder for name, pct and gap, with equality, hashing and a text form. The no-argument
 * constructor leaves both numbers at 0.0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PsMascotNext {
    /**
     * Fixed at null and never assigned, so getName always returns null.
     */
    private final String name = null;
    private final double pct;
    private final double gap;

    public PsMascotNext() {
        this.pct = 0.0d;
        this.gap = 0.0d;
    }

    public final double getGap() {
        return this.gap;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PsMascotNext)) {
            return false;
        }
        PsMascotNext other = (PsMascotNext) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Intrinsics.areEqual(this.name, other.name) && Double.compare(this.pct, other.pct) == 0 && Double.compare(this.gap, other.gap) == 0;
    }

    @Override
    public final int hashCode() {
        int partialHash = HashUtils.hashCombineDouble((this.name == null ? 0 : this.name.hashCode()) * 31, 31, this.pct);
        return Double.hashCode(this.gap) + partialHash;
    }

    @Override
    public final String toString() {
        return "PsMascotNext(name=" + this.name + ", pct=" + this.pct + ", gap=" + this.gap + ")";
    }
}
