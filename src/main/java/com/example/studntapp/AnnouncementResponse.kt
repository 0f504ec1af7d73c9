/*
 * Holds a status string and a nullable list of announcement items.
 */
package com.example.studntapp

data class AnnouncementResponse(
    val status: String,
    val data: List<AnnouncementItem>?
)
