/*
 * Gson model for one notification; SerializedName maps snake_case JSON keys, and every field
 * except id may be null.
 */
package com.example.studntapp

import com.google.gson.annotations.SerializedName

data class NotificationData(
    val id: Int, val title: String?, val message: String?, val date: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("is_read") val isRead: Int? = null, val type: String? = null,
    @SerializedName("sender_id") val senderId: Int? = null,
    @SerializedName("sender_name") val senderName: String? = null,
    @SerializedName("chat_type") val chatType: String? = null,
    val target: String? = null
)
