/*
 * Describes a sticky note on a page with optional text and audio file name; createdAt defaults to
 * epoch milliseconds at construction.
 */
package com.example.studntapp.pdf

import java.util.UUID

data class PdfSticky(
    val id: String = UUID.randomUUID().toString(),
    val page: Int,
    var x: Float,
    var y: Float,
    val type: StickyType,
    var text: String? = null,
    var audioFileName: String? = null,
    val createdAt: Long = System.currentTimeMillis()
)
