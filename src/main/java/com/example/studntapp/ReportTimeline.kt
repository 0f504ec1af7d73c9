/*
 * Holds nullable lists of date strings, quiz scores and homework scores.
 */
package com.example.studntapp

/**
 * Every list defaults to null, so callers must null-check each one.
 */
data class ReportTimeline(
    val dates: List<String>? = null,
    val quiz: List<Double>? = null,
    val homework: List<Double>? = null,
)
