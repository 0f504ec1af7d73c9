/*
 * Gson model of one day's report; the check_in and check_out JSON keys map onto camelCase fields,
 * and every field is nullable.
 */
package com.example.studntapp

import com.google.gson.annotations.SerializedName

data class DailyReportData(
    val date: String?,
    @SerializedName("check_in") val checkIn: String?,
    @SerializedName("check_out") val checkOut: String?,
    val quizzes: List<DailyQuiz>?
)
