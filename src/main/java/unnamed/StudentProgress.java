/*
 * Immutable Gson model of one student's progress summary, mapped from snake_case JSON keys. It has
 * Kotlin-style value equality, hashing and toString over all four fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StudentProgress {

    @SerializedName("student_name")
    private final String studentName;

    public final String getStudentName() {
        return this.studentName;
    }

    @SerializedName("average_score")
    private final double averageScore;

    public final double getAverageScore() {
        return this.averageScore;
    }

    @SerializedName("quizzes_count")
    private final int quizzesCount;
    @SerializedName("total_study_minutes")
    private final int totalStudyMinutes;

    /**
     * Gson can create the object through this no-argument constructor and then set the final
     * fields by reflection; fields absent from the JSON keep null and zero.
     */
    public StudentProgress() {
        this.studentName = null;
        this.averageScore = 0.0d;
        this.quizzesCount = 0;
        this.totalStudyMinutes = 0;
    }

    public final int getQuizzesCount() {
        return this.quizzesCount;
    }

    public final int getTotalStudyMinutes() {
        return this.totalStudyMinutes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StudentProgress)) {
            return false;
        }
        StudentProgress studentProgress = (StudentProgress) obj;
        if (!Intrinsics.areEqual(this.studentName, studentProgress.studentName)) {
            return false;
        }
        // Unlike ==, Double.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        if (Double.compare(this.averageScore, studentProgress.averageScore) != 0) {
            return false;
        }
        return this.quizzesCount == studentProgress.quizzesCount && this.totalStudyMinutes == studentProgress.totalStudyMinutes;
    }

    public final int hashCode() {
        // Folds in name, score, quizzes and minutes in that order, passing 31 to each helper. A
        // null name contributes 0, and equal field values always give the same hash.
        return Integer.hashCode(this.totalStudyMinutes) + HashUtils.combineHashInt(this.quizzesCount, HashUtils.hashCombineDouble(this.studentName == null ? 0 : this.studentName.hashCode() * 31, 31, this.averageScore), 31);
    }

    public final String toString() {
        return "StudentProgress(studentName=" + this.studentName + ", averageScore=" + this.averageScore + ", quizzesCount=" + this.quizzesCount + ", totalStudyMinutes=" + this.totalStudyMinutes + ')';
    }
}
