/*
 * Sealed row kinds for a chat list: archive header, add-to-list row, or chat item.
 */
package com.example.studntapp

import unnamed.ChatEntity

sealed class ChatRow {
    data class Header(val archivedCount: Int, val archiveMode: Boolean) : ChatRow()
    data class AddToList(val listName: String) : ChatRow()
    data class Item(val chat: ChatEntity) : ChatRow()
}
