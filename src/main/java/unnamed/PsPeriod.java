/*
 * Immutable value holding a base string, from and to strings and a week number, with accessors,
 * value equality, hashing and a readable toString. The only constructor sets base to null and week
 * to 0, and from and to are fixed at null. Every instance therefore holds the same values, and any
 * two compare equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PsPeriod {

    private final String base;

    private final String from = null;

    private final String to = null;

    private final int week;

    public PsPeriod() {
        this.week = 0;
        this.base = null;
    }

    public final String a() {
        return this.base;
    }

    public final String b() {
        return this.from;
    }

    public final String c() {
        return this.to;
    }

    public final int d() {
        return this.week;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PsPeriod)) {
            return false;
        }
        PsPeriod psPeriod = (PsPeriod) obj;
        // Compares from, to, week and base, using null-safe comparison for the strings.
        if (!Intrinsics.areEqual(this.from, psPeriod.from) || !Intrinsics.areEqual(this.to, psPeriod.to) || this.week != psPeriod.week || !Intrinsics.areEqual(this.base, psPeriod.base)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int fromHash;
        if (this.from == null) {
            fromHash = 0;
        } else {
            fromHash = this.from.hashCode();
        }
        // Folds from, to, week and base in that order with multiplier 31, counting null strings as
        // 0.
        int i = fromHash * 31;
        int toHash;
        if (this.to == null) {
            toHash = 0;
        } else {
            toHash = this.to.hashCode();
        }
        int combinedHash = HashUtils.combineHashInt(this.week, (i + toHash) * 31, 31);
        int baseHash = 0;
        if (this.base != null) {
            baseHash = this.base.hashCode();
        }
        return combinedHash + baseHash;
    }

    public final String toString() {
        // Yields text such as PsPeriod(from=null, to=null, week=0, base=null) for the values this
        // constructor sets.
        StringBuilder builder = MiscUtils.newBuilder5Strings("PsPeriod(from=", this.from, ", to=", this.to, ", week=");
        builder.append(this.week);
        builder.append(", base=");
        builder.append(this.base);
        builder.append(")");
        return builder.toString();
    }
}
