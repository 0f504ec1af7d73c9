/*
 * Holds one student's report as parsed by Gson: average, quiz count, rank within a class of a
 * given size, study-hour totals, per-subject entries, a timeline chart and a list of classmate
 * scores. The constructor only supplies defaults, which Gson replaces for each key present in the
 * JSON, and getters expose most fields. equals, hashCode and toString cover all ten fields in the
 * same order, so reports that compare equal hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ReportData {
    /**
     * JSON key student_name. No getter exposes it, but equals, hashCode and toString include it.
     */
    @SerializedName("student_name") private final String studentName = null;
    private final double average;
    @SerializedName("quizzes_count") private final int quizzesCount;
    /**
     * Plain int from the JSON key rank; it stays 0 when the key is absent.
     */
    private final int rank;
    @SerializedName("class_size") private final int classSize;
    /**
     * The two hour figures come from total_study_hours and avg_hours_per_week and stay 0.0 when
     * those keys are absent.
     */
    @SerializedName("total_study_hours") private final double totalStudyHours;
    @SerializedName("avg_hours_per_week") private final double avgHoursPerWeek;
    private final List<Subject> subjects;
    private final ReportChartData timeline;
    private final List<ClassmateScore> comparison;

    // Defaults; Gson overwrites the fields when parsing.
    public ReportData() {
        average = 0.0;
        quizzesCount = 0;
        rank = 0;
        classSize = 0;
        totalStudyHours = 0.0;
        avgHoursPerWeek = 0.0;
        subjects = null;
        timeline = null;
        comparison = null;
    }

    public final double getAverage() {
        return average;
    }

    public final int getClassSize() {
        return classSize;
    }

    /**
     * Returns the raw List type, so callers cast its elements themselves.
     */
    public final List getComparison() {
        return comparison;
    }

    public final int getQuizzesCount() {
        return quizzesCount;
    }

    public final int getRank() {
        return rank;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReportData)) {
            return false;
        }
        ReportData report = (ReportData) other;
        if (!Intrinsics.areEqual(studentName, report.studentName)) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN equals NaN, and 0.0 differs from -0.0.
        if (Double.compare(average, report.average) != 0) {
            return false;
        }
        if (quizzesCount != report.quizzesCount) {
            return false;
        }
        if (rank != report.rank) {
            return false;
        }
        if (classSize != report.classSize) {
            return false;
        }
        if (Double.compare(totalStudyHours, report.totalStudyHours) != 0) {
            return false;
        }
        if (Double.compare(avgHoursPerWeek, report.avgHoursPerWeek) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(subjects, report.subjects)) {
            return false;
        }
        if (!Intrinsics.areEqual(timeline, report.timeline)) {
            return false;
        }
        if (!Intrinsics.areEqual(comparison, report.comparison)) {
            return false;
        }
        return true;
    }

    public final List getSubjects() {
        return subjects;
    }

    public final ReportChartData getTimeline() {
        return timeline;
    }

    public final double getTotalStudyHours() {
        return totalStudyHours;
    }

    @Override
    public final int hashCode() {
        String studentName = this.studentName;
        int result = HashUtils.hashCombineDouble((studentName == null ? 0 : studentName.hashCode()) * 31, 31, average);
        result = HashUtils.combineHashInt(quizzesCount, result, 31);
        result = HashUtils.combineHashInt(rank, result, 31);
        // Three helper calls nest here, innermost first: classSize, then totalStudyHours, then
        // avgHoursPerWeek.
        result = HashUtils.hashCombineDouble(
                HashUtils.hashCombineDouble(HashUtils.combineHashInt(classSize, result, 31), 31, totalStudyHours),
                31, avgHoursPerWeek);
        result = (result + (this.subjects == null ? 0 : this.subjects.hashCode())) * 31;
        result = (result + (this.timeline == null ? 0 : this.timeline.hashCode())) * 31;
        return result + (this.comparison != null ? this.comparison.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return HashUtils.appendObjectAndString(new StringBuilder("ReportData(studentName=").append(studentName)
                .append(", average=").append(average).append(", quizzesCount=").append(quizzesCount)
                .append(", rank=").append(rank).append(", classSize=").append(classSize)
                .append(", totalStudyHours=").append(totalStudyHours).append(", avgHoursPerWeek=")
                .append(avgHoursPerWeek).append(", subjects=").append(subjects).append(", timeline=")
                .append(timeline).append(", comparison="), comparison, ")");
    }
}
