/*
 * Holds a chat list as separate groups and contacts lists, either of which may be null.
 */
package com.example.studntapp

import unnamed.ChatEntity

data class ChatListData(

    val groups: List<ChatEntity>?,
    val contacts: List<ChatEntity>?
)
