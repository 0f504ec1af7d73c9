package com.example.studntapp.pdf

import android.content.Context
import android.graphics.RectF
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.tom_roush.pdfbox.text.TextPosition
import java.io.File
import java.text.Normalizer

/**
 * Extracts the text of a PDF (via PDFBox-Android) and maps every word to its
 * page-coordinate bounding box. The words are grouped into reading-order lines,
 * and a search query is matched against the words of every page, each hit being
 * returned with its rectangle.
 *
 * The text is produced with PDFTextStripper.writeString(), whose TextPosition
 * coordinates are all in one top-left base: x grows to the right and y grows
 * down the page (xDirAdj/yDirAdj are adjusted for the text direction).
 *
 * If PDFBox cannot open the file, construction does not throw and every method
 * degrades to empty results.
 */
class PdfTextExtractor(context: Context, private val file: File) {

    data class SearchHit(
        val page: Int,
        /** Union rectangle of the matched word/phrase, same base as [PdfWord.rect]. */
        val rect: RectF,
        val word: String
    )

    private var document: PDDocument? = null
    private val wordsCache = HashMap<Int, List<PdfWord>>()
    private val linesCache = HashMap<Int, List<List<PdfWord>>>()
    private val pageWidthCache = HashMap<Int, Float>()

    init {
        PDFBoxResourceLoader.init(context.applicationContext)
    }

    @Synchronized
    private fun ensureOpen(): PDDocument? {
        if (document == null) {
            document = try {
                PDDocument.load(file)
            } catch (_: Exception) {
                // A failed load leaves document null, so the next call tries to load the file
                // again.
                null // unreadable via PDFBox
            }
        }
        return document
    }

    /** Page width in PDF units (cached); 612 when it cannot be read. */
    @Synchronized
    fun pageWidthPt(page: Int): Float {
        pageWidthCache[page]?.let { return it }
        val doc = ensureOpen() ?: return 612f
        val w = try {
            doc.getPage(page).mediaBox.width
        } catch (_: Exception) {
            612f
        }
        // The fallback width is cached as well, so a failing page is not queried again.
        pageWidthCache[page] = w
        return w
    }

    private fun isArabic(ch: Char): Boolean {
        val c = ch.code
        return (c in 0x0600..0x06FF) || (c in 0x0750..0x077F) || (c in 0xFB50..0xFDFF) ||
            (c in 0xFE70..0xFEFF)
    }

    private fun isArabicWord(s: String): Boolean = s.any { isArabic(it) }

    /**
     * All words of a page, sorted by position, with bounding boxes.
     * Each string span emitted by PDFTextStripper is split on Unicode blanks,
     * and the positions belonging to each sub-word give its box and its visual
     * order.
     */
    @Synchronized
    fun wordsForPage(page: Int): List<PdfWord> {
        wordsCache[page]?.let { return it }
        val doc = ensureOpen() ?: return emptyList()
        val words = ArrayList<PdfWord>()
        try {
            val stripper = object : PDFTextStripper() {
                override fun writeString(text: String, textPositions: MutableList<TextPosition>) {
                    if (textPositions.isEmpty()) return

                    // Current word accumulator (visual/base coordinates throughout).
                    var buf = StringBuilder()
                    var chunk = ArrayList<TextPosition>()
                    var minX = Float.MAX_VALUE
                    var minY = Float.MAX_VALUE
                    // The negative maximum is needed because Float.MIN_VALUE is the smallest
                    // positive float, which would break the max comparisons for boxes at negative
                    // coordinates.
                    var maxX = -Float.MAX_VALUE
                    var maxY = -Float.MAX_VALUE

                    fun flush() {
                        var w = buf.toString().trim()
                        if (w.isNotEmpty()) {
                            // For a word containing Arabic, flip if its letters
                            // have increasing xDirAdj (first letter left of the
                            // last one).
                            if (isArabicWord(w) && chunk.size >= 2 &&
                                chunk.first().xDirAdj < chunk.last().xDirAdj
                            ) {
                                w = w.reversed()
                            }
                            // Unify presentation forms (ﻋ → ع …).
                            w = try {
                                // This runs after the reversal, so the reversal works on the
                                // glyphs as positioned and NFKC then maps presentation forms to
                                // base letters.
                                Normalizer.normalize(w, Normalizer.Form.NFKC)
                            } catch (_: Exception) {
                                w
                            }
                            words.add(PdfWord(page, w, RectF(minX, minY, maxX, maxY)))
                        }
                        // The state is reset even for an empty word, so a run of blanks never
                        // merges two neighbouring words or their boxes.
                        buf = StringBuilder()
                        chunk = ArrayList()
                        minX = Float.MAX_VALUE
                        minY = Float.MAX_VALUE
                        maxX = -Float.MAX_VALUE
                        maxY = -Float.MAX_VALUE
                    }

                    for (tp in textPositions) {
                        val ch = tp.unicode
                        if (ch.isBlank()) {
                            flush() // a blank character ends the current word
                            continue
                        }
                        buf.append(ch)
                        chunk.add(tp)
                        val l = tp.xDirAdj
                        // yDirAdj is the baseline, so each box spans from the baseline up by the
                        // glyph height.
                        val t = tp.yDirAdj - tp.heightDir
                        val r = tp.xDirAdj + tp.widthDirAdj
                        val b = tp.yDirAdj
                        if (l < minX) minX = l
                        if (t < minY) minY = t
                        if (r > maxX) maxX = r
                        if (b > maxY) maxY = b
                    }
                    flush()
                }
            }
            // Position sorting makes writeString receive spans in layout order rather than
            // content-stream order, which the visual box logic relies on.
            stripper.sortByPosition = true
            // PDFTextStripper page numbers are 1-based while page is 0-based, so page 0 extracts
            // only the first page.
            stripper.startPage = page + 1
            stripper.endPage = page + 1
            stripper.getText(doc)
        } catch (e: Exception) {
            // broken page → the words collected so far
        }
        // Words gathered before an exception are cached too, so a broken page is parsed only once.
        wordsCache[page] = words
        return words
    }

    /** Words grouped into reading-order lines: top→bottom, left→right (Arabic-aware). */
    @Synchronized
    fun linesForPage(page: Int): List<List<PdfWord>> {
        linesCache[page]?.let { return it }
        val words = wordsForPage(page)
        val lines = ArrayList<MutableList<PdfWord>>()
        for (w in words) {
            val cy = w.rect.centerY()
            // The 2f floor keeps the tolerance above zero for flat boxes. For example, heights 10
            // and 8 give a tolerance of 6, so centers 4 apart share a line.
            val h = w.rect.height().coerceAtLeast(2f)
            // Lines are tested newest first, each against its first word, so a word joins the most
            // recent matching line.
            val target = lines.lastOrNull { line ->
                val r = line.first().rect
                // Same line iff vertical centers are within ~60% of the line height.
                kotlin.math.abs(r.centerY() - cy) < maxOf(r.height(), h) * 0.6f
            }
            if (target != null) target.add(w) else lines.add(mutableListOf(w))
        }
        // In each line: Arabic lines read RTL (right edge first), Latin lines LTR.
        return lines.map { line ->
            val arabic = line.count { isArabicWord(it.text) } * 2 >= line.size
            if (arabic) line.sortedByDescending { it.rect.centerX() }
            else line.sortedBy { it.rect.centerX() }
        }.sortedBy { it.first().rect.centerY() }
            .also { linesCache[page] = it }
    }

    /** The page's text in reading order, one line per text line ("" if none). */
    fun plainTextForPage(page: Int): String =
        linesForPage(page).joinToString("\n") { line -> line.joinToString(" ") { it.text } }

    /**
     * Finds every occurrence of [query] (case-/diacritic-insensitive substring per
     * word) across all pages. A query of 2 to 5 words is also matched against runs
     * of consecutive words in reading order, each match unioned into one rectangle.
     */
    fun search(query: String, totalPages: Int): List<SearchHit> {
        if (query.isBlank()) return emptyList()
        val q = normalize(query)
        val hits = ArrayList<SearchHit>()
        for (p in 0 until totalPages) {
            val pageWords = wordsForPage(p)
            // single-word matches
            for (w in pageWords) {
                if (normalize(w.text).contains(q)) hits.add(SearchHit(p, w.rect, w.text))
            }
            // multi-word phrase matches over consecutive words in reading order
            if (q.contains(" ")) {
                val terms = q.split(" ").filter { it.isNotBlank() }
                if (terms.size in 2..5) {
                    val flat = linesForPage(p).flatten()
                    // When the page has fewer words than terms, the range is empty and no phrase
                    // is tried.
                    for (i in 0..(flat.size - terms.size)) {
                        val slice = flat.subList(i, i + terms.size)
                        val joined = slice.joinToString(" ") { normalize(it.text) }
                        // This is a substring test, so the outer terms may match only part of the
                        // first and last words.
                        if (joined.contains(q)) {
                            val rect = RectF(
                                slice.minOf { it.rect.left },
                                slice.minOf { it.rect.top },
                                slice.maxOf { it.rect.right },
                                slice.maxOf { it.rect.bottom }
                            )
                            hits.add(SearchHit(p, rect, slice.joinToString(" ") { it.text }))
                        }
                    }
                }
            }
        }
        return hits
    }

    /** Unify Arabic presentation forms, strip diacritics, lowercase. */
    private fun normalize(s: String): String {
        val nfkc = try {
            Normalizer.normalize(s, Normalizer.Form.NFKC)
        } catch (_: Exception) {
            s
        }
        // Harakat (U+064B–U+0652) and superscript alef (U+0670) are removed after NFKC, because
        // NFKC can split ligatures into separate marks.
        return nfkc.replace(Regex("[\\u064B-\\u0652\\u0670]"), "").lowercase().trim()
    }

    @Synchronized
    fun close() {
        try {
            document?.close()
        } catch (_: Exception) {
        }
        // A later call reopens the file through ensureOpen, while the word, line and width caches
        // are kept.
        document = null
    }
}
