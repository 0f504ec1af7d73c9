/*
 * Profile payload with a required status and nullable name, phone and image.
 */
package com.example.studntapp

data class ProfileResponse(
    val status: String,
    val name: String?,
    val phone: String?,
    val image: String?
)
