package com.example.studntapp

import com.google.gson.annotations.SerializedName

/** One in/out pair of attendance. */
data class AttPeriod(
    @SerializedName("in") val inn: String? = null,
    val out: String? = null,
    val minutes: Int? = null,
    val open: Boolean = false,
    @SerializedName("no_exit") val noExit: Boolean = false
)
