/*
 * Value type holding a subject name with a rank and a total, with value-based equality, hashing
 * and text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RankSubject {
    private String name;
    private int rank;
    private int total;

    public final String getName() {
        return this.name;
    }

    public final int getRank() {
        return this.rank;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RankSubject)) return false;
        RankSubject rankSubject = (RankSubject) other;
        // All three fields must match, and the name comparison handles null on either side.
        if (!Intrinsics.areEqual(this.name, rankSubject.name)) return false;
        if (this.rank != rankSubject.rank) return false;
        return this.total == rankSubject.total;
    }

    @Override
    public final int hashCode() {
        // A null name contributes 0. The name hash is multiplied by 31 before rank and then total
        // are folded in.
        int i = 0;
        if (this.name != null) {
            i = this.name.hashCode();
        }
        return Integer.hashCode(this.total) + HashUtils.combineHashInt(this.rank, i * 31, 31);
    }

    @Override
    public final String toString() {
        // Joins the literal pieces with name, rank and total in that order and closes with a
        // parenthesis.
        return HashUtils.appendIntAndString(
                HashUtils.builderOf("RankSubject(name=", this.name, ", rank=", this.rank, ", total="), this.total, ")");
    }
}
