package com.example.studntapp.pdf

/**
 * View preferences for the PDF viewer.
 */
data class PdfViewSettings(
    /** true = all pages in one long scroll; false = one page at a time. */
    var continuousScroll: Boolean = true,
    /** Reading mode. */
    var readingMode: Boolean = false,
    /** Night mode. */
    var nightMode: Boolean = false,
)
