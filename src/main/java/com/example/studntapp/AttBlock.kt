package com.example.studntapp

import com.google.gson.annotations.SerializedName

/** An attendance block with its in/out periods. */
data class AttBlock(
    val no: Int = 0,
    val start: String? = null,
    val end: String? = null,
    val subjects: String? = null,
    @SerializedName("inside_minutes") val insideMinutes: Int? = null,
    val open: Boolean = false,
    @SerializedName("no_exit") val noExit: Boolean = false,
    val scheduled: Boolean = true,
    val periods: List<AttPeriod>? = null
)
