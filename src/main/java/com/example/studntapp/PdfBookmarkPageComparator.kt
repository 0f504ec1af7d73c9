/*
 * Orders bookmarks by ascending page number, using the standard compareValues.
 */
package com.example.studntapp

import unnamed.PdfBookmark

private class PdfBookmarkPageComparator : Comparator<PdfBookmark> {
    override fun compare(a: PdfBookmark, b: PdfBookmark) = compareValues(a.page, b.page)
}
