/*
 * A Gson-mapped admission entry holding a branch, a year, an average, a list of PsProgram entries
 * with its count, a next program and an optional gap. The no-arg constructor leaves every field
 * zero or null. equals, hashCode and toString all cover the same eight fields in the same order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PsAdmission {
    private final double avg;
    /**
     * Boxed, so a missing gap stays null, unlike avg, which falls back to 0.0.
     */
    private final Double gap;
    private final PsProgram next = null;
    /**
     * The JSON key reach_count maps to this field; branch_name below does the same for branchName.
     */
    @SerializedName("reach_count")
    private final int reachCount;
    private final List<PsProgram> reach;
    private final int year;
    private final String branch = null;
    @SerializedName("branch_name")
    private final String branchName = null;

    public PsAdmission() {
        this.year = 0;
        this.avg = 0.0d;
        this.reach = null;
        this.reachCount = 0;
        this.gap = null;
    }

    public final double getAvg() {
        return this.avg;
    }

    public final String getBranchName() {
        return this.branchName;
    }

    public final Double getGap() {
        return this.gap;
    }

    public final PsProgram getNext() {
        return this.next;
    }

    public final List getReach() {
        return this.reach;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PsAdmission)) {
            return false;
        }
        PsAdmission psAdmission = (PsAdmission) obj;
        // avg is compared through Double.compare, so two NaN values count as equal while 0.0 and
        // -0.0 do not; the object fields are compared null-safely.
        if (!Intrinsics.areEqual(this.branch, psAdmission.branch) || !Intrinsics.areEqual(this.branchName, psAdmission.branchName) || this.year != psAdmission.year || Double.compare(this.avg, psAdmission.avg) != 0 || !Intrinsics.areEqual(this.reach, psAdmission.reach) || this.reachCount != psAdmission.reachCount || !Intrinsics.areEqual(this.next, psAdmission.next) || !Intrinsics.areEqual((Object) this.gap, psAdmission.gap)) {
            return false;
        }
        return true;
    }

    public final int getReachCount() {
        return this.reachCount;
    }

    public final int getYear() {
        return this.year;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in equals order with multiplier 31, and null counts as 0. For example,
        // a null branch and branchName "A" give (0*31 + 65)*31 = 2015 before year is mixed in.
        int iHashCode = (this.branch == null ? 0 : this.branch.hashCode()) * 31;
        int i = (iHashCode + (this.branchName == null ? 0 : this.branchName.hashCode())) * 31;
        int i2 = HashUtils.hashCombineDouble(HashHelpers.hashInt(this.year, i, 31), 31, this.avg);
        int i3 = (i2 + (this.reach == null ? 0 : this.reach.hashCode())) * 31;
        int i4 = HashHelpers.hashInt(this.reachCount, i3, 31);
        int i5 = (i4 + (this.next == null ? 0 : this.next.hashCode())) * 31;
        return i5 + (this.gap != null ? this.gap.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PsAdmission(branch=");
        sb.append(this.branch);
        sb.append(", branchName=");
        sb.append(this.branchName);
        sb.append(", year=");
        sb.append(this.year);
        sb.append(", avg=");
        sb.append(this.avg);
        sb.append(", reach=");
        sb.append(this.reach);
        sb.append(", reachCount=");
        sb.append(this.reachCount);
        sb.append(", next=");
        sb.append(this.next);
        sb.append(", gap=");
        sb.append(this.gap);
        sb.append(")");
        return sb.toString();
    }
}
