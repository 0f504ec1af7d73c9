/*
 * Pairs a status string with chat list data, which may be null.
 */
package com.example.studntapp

data class ChatListResponse(
    val status: String,
    val data: ChatListData?
)
