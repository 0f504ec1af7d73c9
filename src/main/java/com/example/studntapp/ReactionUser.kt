/*
 * Gson maps user_id and user_type to camelCase fields, while type, name and image default to null.
 */
package com.example.studntapp

import com.google.gson.annotations.SerializedName

data class ReactionUser(
    @SerializedName("user_id") val userId: Int,
    @SerializedName("user_type") val userType: String? = null,
    val emoji: String,
    val name: String? = null,
    val image: String? = null
)
