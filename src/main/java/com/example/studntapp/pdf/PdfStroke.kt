/*
 * Describes one drawn stroke on a page, holding its points as one flat list of floats.
 */
package com.example.studntapp.pdf

import java.util.UUID

data class PdfStroke(
    val id: String = UUID.randomUUID().toString(),
    val page: Int,
    val tool: DrawTool,
    val colorArgb: Int,
    val widthPx: Float,
    val points: List<Float>
)
