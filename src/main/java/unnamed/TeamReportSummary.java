/*
 * Holds the report's four summary numbers as boxed Doubles, so an absent value stays null instead
 * of becoming 0. Equality and hashing cover all four values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The summary of TeamReportResponse. Every value may be absent (null), shown as a dash.
 */
public final class TeamReportSummary {
    /**
     * Each value is null when its key is missing, and unboxing a getter's result without a null
     * check throws.
     */
    private final Double average;
    private final Double max;
    private final Double min;
    private final Double attendance;

    // Defaults; Gson overwrites the fields when parsing.
    public TeamReportSummary() {
        average = null;
        max = null;
        min = null;
        attendance = null;
    }

    public final Double getAverage() {
        return average;
    }

    public final Double getMax() {
        return max;
    }

    public final Double getMin() {
        return min;
    }

    public final Double getAttendance() {
        return attendance;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeamReportSummary)) {
            return false;
        }
        TeamReportSummary that = (TeamReportSummary) other;
        // Comparison goes through Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
        return Intrinsics.areEqual((Object) average, that.average)
                && Intrinsics.areEqual((Object) max, that.max)
                && Intrinsics.areEqual((Object) min, that.min)
                && Intrinsics.areEqual((Object) attendance, that.attendance);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        // The first field starts the fold directly, so with only average set the hash is
        // average.hashCode() times 29791 (31 cubed).
        result = (average == null ? 0 : average.hashCode()) * 31;
        result = (result + (max == null ? 0 : max.hashCode())) * 31;
        result = (result + (min == null ? 0 : min.hashCode())) * 31;
        result = (result + (attendance == null ? 0 : attendance.hashCode()));
        return result;
    }

    @Override
    public final String toString() {
        return "TeamReportSummary(average=" + average + ", max=" + max + ", min=" + min + ", attendance=" + attendance + ")";
    }
}
