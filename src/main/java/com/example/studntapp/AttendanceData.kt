package com.example.studntapp

import com.google.gson.annotations.SerializedName

/** Attendance summary: first/last punch, minutes inside and the separate [blocks]. */
data class AttendanceData(
    @SerializedName("first_punch") val firstPunch: String? = null,
    @SerializedName("last_punch") val lastPunch: String? = null,
    @SerializedName("first_punch_at") val firstPunchAt: String? = null,
    @SerializedName("last_punch_at") val lastPunchAt: String? = null,
    @SerializedName("inside_minutes") val insideMinutes: Int? = null,
    val blocks: List<AttBlock>? = null
)
