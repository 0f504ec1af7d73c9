/*
 * Holds a status string and an optional message returned by the API.
 */
package com.example.studntapp

data class ApiResponse(
    val status: String,
    val message: String?
)
