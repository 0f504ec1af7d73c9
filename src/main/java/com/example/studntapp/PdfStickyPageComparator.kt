/*
 * Orders sticky notes by ascending page number, using the standard compareValues.
 */
package com.example.studntapp

import com.example.studntapp.pdf.PdfSticky

private class PdfStickyPageComparator : Comparator<PdfSticky> {
    override fun compare(a: PdfSticky, b: PdfSticky) = compareValues(a.page, b.page)
}
