package com.example.studntapp

/** Reply of a fire-and-forget request (status/message); its callers never read it. */
data class SimpleResponse(
    val status: String? = null,
    val message: String? = null
)
