/*
 * Gson-mapped model of what a teacher is due for one subject: revenue, the teacher's percentage
 * and share, and counts of completed, remaining and cancelled classes. Values are stored as parsed
 * and are not checked against each other. equals, hashCode and toString all cover the same seven
 * fields, so instances act as value objects.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TeacherDue {
    /**
     * Each snake_case JSON key is mapped onto a camelCase field. Keys missing from the JSON leave
     * 0 or null.
     */
    @SerializedName("sub_cancelled_classes")
    private int subCancelledClasses;
    @SerializedName("sub_completed_classes")
    private int subCompletedClasses;
    @SerializedName("sub_remaining_classes")
    private int subRemainingClasses;
    @SerializedName("subject_name")
    private String subjectName;
    @SerializedName("teacher_percentage")
    private double teacherPercentage;
    @SerializedName("teacher_share")
    private double teacherShare;
    @SerializedName("total_revenue")
    private double totalRevenue;

    public final int getSubCancelledClasses() {
        return this.subCancelledClasses;
    }

    public final int getSubCompletedClasses() {
        return this.subCompletedClasses;
    }

    public final int getSubRemainingClasses() {
        return this.subRemainingClasses;
    }

    public final String getSubjectName() {
        return this.subjectName;
    }

    public final double getTeacherPercentage() {
        return this.teacherPercentage;
    }

    /**
     * Fields are checked in the order subject, percentage, revenue, share, then the three class
     * counts. The first mismatch returns false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeacherDue)) {
            return false;
        }
        TeacherDue that = (TeacherDue) other;
        if (!Intrinsics.areEqual(this.subjectName, that.subjectName)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
        // operator.
        if (Double.compare(this.teacherPercentage, that.teacherPercentage) != 0) {
            return false;
        }
        if (Double.compare(this.totalRevenue, that.totalRevenue) != 0) {
            return false;
        }
        if (Double.compare(this.teacherShare, that.teacherShare) != 0) {
            return false;
        }
        if (this.subCompletedClasses != that.subCompletedClasses) {
            return false;
        }
        if (this.subRemainingClasses != that.subRemainingClasses) {
            return false;
        }
        return this.subCancelledClasses == that.subCancelledClasses;
    }

    public final double getTeacherShare() {
        return this.teacherShare;
    }

    public final double getTotalRevenue() {
        return this.totalRevenue;
    }

    @Override
    public final int hashCode() {
        // Combines the same seven fields that equals checks, subject name first and cancelled
        // classes last. A null subject name contributes 0, so equal objects get equal hashes.
        return Integer.hashCode(this.subCancelledClasses) + HashUtils.combineHashInt(this.subRemainingClasses, HashUtils.combineHashInt(this.subCompletedClasses, HashUtils.hashCombineDouble(HashUtils.hashCombineDouble(HashUtils.hashCombineDouble((this.subjectName == null ? 0 : this.subjectName.hashCode()) * 31, 31, this.teacherPercentage), 31, this.totalRevenue), 31, this.teacherShare), 31), 31);
    }

    @Override
    public final String toString() {
        // Lists all seven fields in the same order equals checks them.
        return "TeacherDue(subjectName=" + this.subjectName + ", teacherPercentage=" + this.teacherPercentage + ", totalRevenue="
                + this.totalRevenue + ", teacherShare=" + this.teacherShare + ", subCompletedClasses=" + this.subCompletedClasses
                + ", subRemainingClasses=" + this.subRemainingClasses + ", subCancelledClasses=" + this.subCancelledClasses + ")";
    }
}
