/*
 * Describes text placed on a PDF page; width and height default to zero, and coverBg defaults to
 * false.
 */
package com.example.studntapp.pdf

import java.util.UUID

data class PdfTextAnnotation(
    val id: String = UUID.randomUUID().toString(),
    val page: Int,
    var x: Float,
    var y: Float,
    var w: Float = 0f,
    var h: Float = 0f,
    var text: String,
    var colorArgb: Int,
    var fontSizeSp: Float = 16f,
    var coverBg: Boolean = false
)
