/*
 * Holds one schedule entry as Gson maps it from JSON, with snake_case keys bound to camelCase
 * properties. All fields are nullable or defaulted, and the last four have defaults, so a missing
 * key never fails construction.
 */
package com.example.studntapp

import com.google.gson.annotations.SerializedName

data class ScheduleData(
    val id: Int? = null,
    @SerializedName("subject_name") val subjectName: String?,
    @SerializedName("teacher_name") val teacherName: String? = null,
    val classroom: String?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("start_time") val startTime: String?,
    @SerializedName("end_time") val endTime: String?,
    @SerializedName("teacher_note") val teacherNote: String? = null,

    val type: String? = null,
    val personalEventId: Long? = null,        // معرّف الحدث في التقويم الشخصي
    val allDay: Boolean = false,              // لليوم كامل (تقويم)
    val personalDone: Boolean = false         // حالة "منجز" للحدث الشخصي
)
