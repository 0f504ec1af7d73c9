package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder compared by value. from and to are always null and week is always 0. The
 * no-argument constructor also leaves base null.
 */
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
        // Equality covers all four fields, so any field added here must also be added to hashCode.
        if (!Intrinsics.areEqual(this.from, psPeriod.from) || !Intrinsics.areEqual(this.to, psPeriod.to) || this.week != psPeriod.week || !Intrinsics.areEqual(this.base, psPeriod.base)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String fromValue = this.from;
        int fromHash;
        if (fromValue == null) {
            fromHash = 0;
        } else {
            fromHash = fromValue.hashCode();
        }
        int i = fromHash * 31;
        String toValue = this.to;
        int toHash;
        if (toValue == null) {
            toHash = 0;
        } else {
            toHash = toValue.hashCode();
        }
        // Null fields hash as 0. from and to are folded with a multiplier of 31 first, then week
        // and base are combined. Keep the field order in step with equals.
        int combinedHash = HashUtils.combineHashInt(this.week, (i + toHash) * 31, 31);
        String baseValue = this.base;
        int baseHash = 0;
        if (baseValue != null) {
            baseHash = baseValue.hashCode();
        }
        return combinedHash + baseHash;
    }

    public final String toString() {
        String fromValue = this.from;
        String toValue = this.to;
        int weekValue = this.week;
        String baseValue = this.base;
        StringBuilder builder = MiscUtils.newBuilder5Strings("PsPeriod(from=", fromValue, ", to=", toValue, ", week=");
        builder.append(weekValue);
        builder.append(", base=");
        builder.append(baseValue);
        builder.append(")");
        return builder.toString();
    }
}
