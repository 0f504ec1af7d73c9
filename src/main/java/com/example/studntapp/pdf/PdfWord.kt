package com.example.studntapp.pdf

import android.graphics.RectF

/** A single word extracted from the PDF text layer, with its position on that page. */
data class PdfWord(val page: Int, val text: String, val rect: RectF)
