/*
 * Turns plain chat text into styled text: each marker pair is removed and the text it enclosed
 * gets a span, then a leading quote line is shrunk and italicized. Markers are handled one type at
 * a time in a fixed order.
 */
package com.example.studntapp

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan

/**
 * تنسيق نص المحادثات (نص بلا HTML):
 *   *عريض*  _مائل_  __تحته خط__  ~مشطوب~  `كود`
 * السطر الأول المبدوء بـ ❝ يُعرض مصغّراً ومائلاً كاقتباس.
 */
object ChatTextFormat {

    fun render(src: String?): CharSequence {
        if (src.isNullOrEmpty()) return ""
        val sb = SpannableStringBuilder(src)
        // Underline runs first so that "__" pairs are consumed before the single "_" pass could
        // split them.
        style(sb, "__") { UnderlineSpan() }
        style(sb, "*") { StyleSpan(Typeface.BOLD) }
        style(sb, "_") { StyleSpan(Typeface.ITALIC) }
        style(sb, "~") { StrikethroughSpan() }
        style(sb, "`") { TypefaceSpan("monospace") }
        val t = sb.toString()
        if (t.startsWith("❝")) {
            val nl = t.indexOf('\n')
            // Without a later newline, the quote styling covers the whole text.
            val end = if (nl > 0) nl else t.length
            sb.setSpan(RelativeSizeSpan(0.86f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(StyleSpan(Typeface.ITALIC), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sb
    }

    private fun style(sb: SpannableStringBuilder, marker: String, span: () -> Any) {
        var from = 0
        while (true) {
            val s = sb.toString()
            val a = s.indexOf(marker, from)
            if (a < 0) break
            val b = s.indexOf(marker, a + marker.length)
            if (b < 0) break
            // Adjacent markers enclose nothing, so they stay in the text and the search resumes
            // past them.
            if (b == a + marker.length) { from = b + marker.length; continue }
            // احذف المؤشّر الأخير ثم الأول
            sb.delete(b, b + marker.length)
            sb.delete(a, a + marker.length)
            // Example "*hi*": a=0 and b=3; after both deletions "hi" remains and end=3-1=2.
            val end = b - marker.length
            sb.setSpan(span(), a, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            from = end
        }
    }
}
