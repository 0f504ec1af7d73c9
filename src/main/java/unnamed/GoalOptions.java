/*
 * Gson-mapped value object with nine final fields, four of which are exposed by getters. equals,
 * hashCode and toString each visit all nine fields in declaration order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class GoalOptions {
    private final Double avg;

    /**
     * SerializedName maps the snake_case JSON keys onto these fields; fields without the
     * annotation use their own names as keys.
     */
    @SerializedName("branch_name")
    private final String branchName;
    private final boolean future;
    private final String gender;
    private final String goal;

    @SerializedName("days_left")
    private final int daysLeft;

    @SerializedName("lock_days")
    private final int lockDays;

    @SerializedName("safe_margin")
    private final double safeMargin;
    private final List<GroupInfo> programs;

    /**
     * Gson can create the object through this no-arg constructor, so these values remain for keys
     * that are absent from the JSON: lockDays 14, safeMargin 3.0, daysLeft 0, future false, and
     * null for every reference field.
     */
    public GoalOptions() {
        this.avg = null;
        this.branchName = null;
        this.future = false;
        this.gender = null;
        this.goal = null;
        this.daysLeft = 0;
        this.lockDays = 14;
        this.safeMargin = 3.0d;
        this.programs = null;
    }

    public final Double getAvg() {
        return this.avg;
    }

    public final String getGoal() {
        return this.goal;
    }

    public final int getLockDays() {
        return this.lockDays;
    }

    /**
     * Returns the raw list, which stays null when programs is absent.
     */
    public final List getPrograms() {
        return this.programs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoalOptions)) {
            return false;
        }
        GoalOptions goalOptions = (GoalOptions) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so nullable
        // fields compare without throwing.
        if (!Intrinsics.areEqual((Object) this.avg, goalOptions.avg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.branchName, goalOptions.branchName)) {
            return false;
        }
        if (this.future != goalOptions.future) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, goalOptions.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.goal, goalOptions.goal)) {
            return false;
        }
        if (this.daysLeft != goalOptions.daysLeft) {
            return false;
        }
        if (this.lockDays != goalOptions.lockDays) {
            return false;
        }
        // Double.compare counts NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
        if (Double.compare(this.safeMargin, goalOptions.safeMargin) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programs, goalOptions.programs)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null reference hashes as 0. Each step multiplies the running value by 31 before the
        // next field, and the helpers fold in future, daysLeft, lockDays and safeMargin at their
        // positions.
        int hashCode = (this.avg == null ? 0 : this.avg.hashCode()) * 31;
        int hashCode2 = (hashCode + (this.branchName == null ? 0 : this.branchName.hashCode())) * 31;
        int hashCode3 = ViewHelper.combineHash(hashCode2, 31, this.future);
        int hashCode4 = (hashCode3 + (this.gender == null ? 0 : this.gender.hashCode())) * 31;
        int combineHashInt = HashUtils.combineHashInt(this.daysLeft, (hashCode4 + (this.goal == null ? 0 : this.goal.hashCode())) * 31, 31);
        int combineHashInt2 = HashUtils.combineHashInt(this.lockDays, combineHashInt, 31);
        int hashCode5 = MiscUtils.combineHashDouble(combineHashInt2, 31, this.safeMargin);
        return hashCode5 + (this.programs != null ? this.programs.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GoalOptions(avg=");
        sb.append(this.avg);
        sb.append(", branchName=");
        sb.append(this.branchName);
        sb.append(", future=");
        sb.append(this.future);
        sb.append(", gender=");
        sb.append(this.gender);
        sb.append(", goal=");
        // appendAll receives goal, daysLeft and the two labels around daysLeft, and the value of
        // lockDays is appended right after.
        MiscUtils.appendAll(this.daysLeft, this.goal, ", daysLeft=", ", lockDays=", sb);
        sb.append(this.lockDays);
        sb.append(", safeMargin=");
        sb.append(this.safeMargin);
        sb.append(", programs=");
        sb.append(this.programs);
        sb.append(")");
        return sb.toString();
    }
}
