/*
 * Describes one shape on a PDF page; the id defaults to a random UUID, while position, size, style
 * and text stay mutable.
 */
package com.example.studntapp.pdf

import java.util.UUID

data class PdfShape(
    val id: String = UUID.randomUUID().toString(),
    val page: Int,
    val type: ShapeType,
    var x: Float,
    var y: Float,
    var w: Float,
    var h: Float,
    var colorArgb: Int,
    var strokeWidthPx: Float,
    var text: String? = null,
    var rotationDeg: Float = 0f,
    var fontSizeSp: Float = 15f
)
