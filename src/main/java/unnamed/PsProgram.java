/*
 * Value object with a name, total, percentage and condition; the constructor gives null, 0, 0.0
 * and null. equals, hashCode and toString all use the same four fields in the order name, total,
 * pct, cond.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PsProgram {
    private final String cond;
    private final double pct;
    /**
     * Kept at null by its initializer and returned by getName; total has no getter.
     */
    private final String name = null;
    private final int total;

    public PsProgram() {
        this.total = 0;
        this.pct = 0.0;
        this.cond = null;
    }

    public final String getCondition() {
        return this.cond;
    }

    public final String getName() {
        return this.name;
    }

    public final double getPercent() {
        return this.pct;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PsProgram)) {
            return false;
        }
        PsProgram psProgram = (PsProgram) obj;
        if (!Intrinsics.areEqual(this.name, psProgram.name)) {
            return false;
        }
        if (this.total != psProgram.total) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.pct, psProgram.pct) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cond, psProgram.cond)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = (this.name == null ? 0 : this.name.hashCode()) * 31;
        // The chain mixes name, then total, then pct, with multiplier 31 at each step, and adds
        // cond last. Two objects that are equal under equals therefore hash the same.
        int combined = HashUtils.hashCombineDouble(HashUtils.combineInt(this.total, hashCode, 31), 31, this.pct);
        return combined + (this.cond != null ? this.cond.hashCode() : 0);
    }

    public final String toString() {
        // With the defaults, the output reads PsProgram(name=null, total=0, pct=0.0, cond=null).
        StringBuilder newBuilderWithInt = HashUtils.newBuilderWithInt("PsProgram(name=", this.name, ", total=", this.total, ", pct=");
        newBuilderWithInt.append(this.pct);
        newBuilderWithInt.append(", cond=");
        newBuilderWithInt.append(this.cond);
        newBuilderWithInt.append(")");
        return newBuilderWithInt.toString();
    }
}
