/*
 * Holds one quiz result that Gson fills from snake_case JSON keys, plus derived values; an unknown
 * or null quiz type gets an empty label.
 */
package com.example.studntapp

import com.google.gson.annotations.SerializedName

data class DailyQuiz(
    val title:      String?,
    @SerializedName("quiz_type")
    val quizType:   String? = null,
    @SerializedName("subject_name")
    val subjectName: String?,
    @SerializedName("marks_obtained")
    val marksObtained: Double? = null,
    @SerializedName("total_marks")
    val totalMarks: Double? = null,
    val percentage: Double? = null
) {
    /**
     * True only when both marksObtained and percentage are present; totalMarks is not checked.
     */
    val isGraded: Boolean get() = (marksObtained != null && percentage != null)

    val typeLabel: String get() = when (quizType) {
        "daily"         -> "يومي"
        "weekly_paper"  -> "ورق اسبوعي"
        "weekly"        -> "اختبار اسبوعي"
        "final_weekly"  -> "اختبار نهائي اسبوعي"
        else            -> ""
    }
}
