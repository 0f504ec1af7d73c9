package com.example.studntapp

/**
 * The default id is the creation time in milliseconds plus 0–999.
 */
data class TodoTask(
    val id: Long = System.currentTimeMillis() + (0..999).random(),
    var title: String,
    var subject: String? = null,
    var due: String? = null,
    var planned: Boolean = false,
    var done: Boolean = false,
    var doneAt: Long = 0L,
    var fromSchedule: Boolean = false
)
