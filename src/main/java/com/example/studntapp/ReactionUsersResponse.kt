/*
 * Wraps a status with a nullable list of reacting users.
 */
package com.example.studntapp

data class ReactionUsersResponse(
    val status: String,
    val data: List<ReactionUser>?
)
