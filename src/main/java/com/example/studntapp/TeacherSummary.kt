/*
 * Gson model of a teacher's class counts and payment totals, mapped from snake_case JSON keys;
 * remaining has no annotation, so its key is its own field name.
 */
package com.example.studntapp

import com.google.gson.annotations.SerializedName

data class TeacherSummary(
    @SerializedName("total_classes") val totalClasses: Int,
    @SerializedName("completed_classes") val completedClasses: Int,
    @SerializedName("remaining_classes") val remainingClasses: Int,
    @SerializedName("cancelled_classes") val cancelledClasses: Int,
    @SerializedName("total_share") val totalShare: Double,
    @SerializedName("total_received") val totalReceived: Double,
    val remaining: Double
)
