/*
 * Searches the text of one PDF file page by page and returns boxes for matching words and short
 * phrases. getDocument opens the file lazily, getWords extracts the positioned words of one page,
 * getLines groups those words into ordered lines, and search uses both. Per-page results are
 * cached and are never evicted. Every method except search is synchronized on the instance; search
 * reaches the shared state only through those methods. After close, pages not yet cached come back
 * empty, while cached pages are still served.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PdfTextSearcher {
    /**
     * Set by close and never reset, which stops getDocument from reopening the file.
     */
    private volatile boolean closed;
    /**
     * Null before the first load, after a failed load and after close.
     */
    private PDDocument document;
    private final File file;
    /**
     * Maps a zero-based page index to that page's word list. close does not clear it.
     */
    private final HashMap wordsCache;
    /**
     * Maps a zero-based page index to that page's grouped and sorted lines.
     */
    private final HashMap linesCache;
    private final HashMap pageWidthCache;

    /**
     * One match: the zero-based page, the word box taken from PlaceItem.getBounds, and the matched
     * raw text.
     */
    public static final class SearchHit {
        private final int page;
        private final RectF rect;
        private final String word;

        public SearchHit(int page, RectF rect, String word) {
            this.page = page;
            this.rect = rect;
            this.word = word;
        }

        public final int getPage() {
            return this.page;
        }

        public final RectF getRect() {
            return this.rect;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SearchHit)) {
                return false;
            }
            SearchHit searchHit = (SearchHit) obj;
            return this.page == searchHit.page && Intrinsics.areEqual(this.rect, searchHit.rect) && Intrinsics.areEqual(this.word, searchHit.word);
        }

        public final int hashCode() {
            // Combines the three fields that equals compares as (page * 31 + rect hash) * 31 +
            // word hash, so equal hits hash alike.
            return this.word.hashCode() + ((this.rect.hashCode() + (Integer.hashCode(this.page) * 31)) * 31);
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("SearchHit(page=");
            sb.append(this.page);
            sb.append(", rect=");
            sb.append(this.rect);
            sb.append(", word=");
            return TextUtil.appendPair(this.word, ")", sb);
        }
    }

    /**
     * Initializes the PDFBox Android resource loader with the application context before any
     * document is loaded. The file itself is not opened here.
     */
    public PdfTextSearcher(Context context, File file) {
        this.file = file;
        PDFBoxResourceLoader.init(context.getApplicationContext());
        this.wordsCache = new HashMap();
        this.linesCache = new HashMap();
        this.pageWidthCache = new HashMap();
    }

    /**
     * Returns true at the first char in U+0600–U+06FF, U+0750–U+077F, U+FB50–U+FDFF or
     * U+FE70–U+FEFF; the decimal upper bounds are exclusive. An empty string gives false.
     */
    public static boolean containsArabic(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (('\u0600' <= c && c < 1792) || (('\u0750' <= c && c < 1920) || (('\ufb50' <= c && c < 65024) || ('\ufe70' <= c && c < 65280)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies NFKC first, so compatibility forms fold to base characters before marks are
     * stripped. It then lowercases with the root locale, so the result does not depend on the
     * device language, and trims. Example: "  Hello " becomes "hello". If the normalizer fails,
     * the raw text is used.
     */
    public static String normalizeText(String text) {
        String normalized;
        try {
            normalized = Normalizer.normalize(text, Normalizer.Form.NFKC);
        } catch (Exception unused) {
            normalized = text;
        }
        // remove Arabic diacritic marks
        Pattern pattern = Pattern.compile("[\\u064B-\\u0652\\u0670]");
        String withoutMarks = pattern.matcher(normalized).replaceAll("");
        String lowerCase = withoutMarks.toLowerCase(Locale.ROOT);
        return StringsKt.trim(lowerCase).toString();
    }

    /**
     * closed is set before the document is released, so no later getDocument call can reopen it. A
     * failure while closing is ignored, and the reference is dropped in either case.
     */
    public final synchronized void close() {
        this.closed = true;
        try {
            PDDocument doc = this.document;
            if (doc != null) {
                doc.close();
            }
        } catch (Exception unused) {
        }
        this.document = null;
    }

    /**
     * A failed load is swallowed and leaves document null, so the next call tries again instead of
     * remembering the failure.
     */
    public final synchronized PDDocument getDocument() {
        if (this.closed) {
            return null;
        }
        PDDocument doc = this.document;
        if (doc == null) {
            doc = null;
            try {
                doc = PDDocument.load(this.file);
            } catch (Exception unused) {
            }
            this.document = doc;
        }
        return doc;
    }

    /**
     * Builds each page's lines once. Each line is a list of words in reading order, and the lines
     * are ordered by CenterYComparator. A page with no words gives an empty result, which is also
     * cached.
     */
    public final synchronized List getLines(int page) {
        List list;
        list = (List) this.linesCache.get(Integer.valueOf(page));
        if (list == null) {
            List words = getWords(page);
            ArrayList lineGroups = new ArrayList();
            Iterator it = words.iterator();
            while (it.hasNext()) {
                PlaceItem wordItem = (PlaceItem) it.next();
                float centerY = wordItem.getBounds().centerY();
                float height = wordItem.getBounds().height();
                // Heights under 2 are raised to 2, so very flat boxes still get a usable
                // tolerance.
                if (height < 2.0f) {
                    height = 2.0f;
                }
                // join the nearest earlier line whose vertical centre is close enough
                ListIterator listIterator = lineGroups.listIterator(lineGroups.size());
                Object matchingLine = null;
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        break;
                    }
                    Object line = listIterator.previous();
                    RectF bounds = ((PlaceItem) CollectionsKt.first((List) line)).getBounds();
                    // The tolerance is 0.6 times the larger of the line's first-word height and
                    // this word's height, measured from that first word's centre. Example: a first
                    // word with centre 100 and height 10, and a word with centre 105 and height 8,
                    // give a tolerance of 6 and a gap of 5, so the word joins. At centre 107 the
                    // gap is 7, so a new line starts.
                    if (Math.abs(bounds.centerY() - centerY) < Math.max(bounds.height(), height) * 0.6f) {
                        matchingLine = line;
                        break;
                    }
                }
                List lineOfWord = (List) matchingLine;
                if (lineOfWord != null) {
                    lineOfWord.add(wordItem);
                } else {
                    // A word that matches no line starts a line of its own, so no line is ever
                    // empty.
                    lineGroups.add(CollectionsKt.mutableListOf(new PlaceItem[]{wordItem}));
                }
            }
            ArrayList sortedLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(lineGroups, 10));
            Iterator lineIterator = lineGroups.iterator();
            while (lineIterator.hasNext()) {
                List lineWords = (List) lineIterator.next();
                int arabicCount = 0;
                // arabicCount counts the words in the line that contain Arabic.
                if (lineWords != null && lineWords.isEmpty()) {
                    arabicCount = 0;
                } else {
                    Iterator wordIterator = lineWords.iterator();
                    int count = 0;
                    while (wordIterator.hasNext()) {
                        if (containsArabic(((PlaceItem) wordIterator.next()).getText()) && (count = count + 1) < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    arabicCount = count;
                }
                // the word order within a line depends on whether at least half of its words are Arabic
                if (!(arabicCount * 2 >= lineWords.size())) {
                    lineWords = CollectionsKt.sortedWith(lineWords, new CenterXComparator2());
                } else {
                    lineWords = CollectionsKt.sortedWith(lineWords, new CenterXComparator());
                }
                sortedLines.add(lineWords);
            }
            // The page is cached only after grouping and sorting are complete.
            list = CollectionsKt.sortedWith(sortedLines, new CenterYComparator());
            this.linesCache.put(Integer.valueOf(page), list);
        }
        return list;
    }

    /**
     * Width is the MediaBox's upper-right x minus its lower-left x. With no document, 612 is
     * returned without being cached, so a later call can still get the real width. A failure while
     * reading the page caches 612 for that page.
     */
    public final synchronized float getPageWidth(int page) {
        float width;
        Float cached = (Float) this.pageWidthCache.get(Integer.valueOf(page));
        if (cached != null) {
            width = cached.floatValue();
        } else {
            PDDocument document = getDocument();
            if (document == null) {
                return 612.0f;
            }
            try {
                // getMediaBox falls back to U.S. Letter when no MediaBox is found.
                PDRectangle rectangle = document.getPage(page).getMediaBox();
                width = rectangle.getUpperRightX() - rectangle.getLowerLeftX();
            } catch (Exception unused) {
                width = 612.0f;
            }
            this.pageWidthCache.put(Integer.valueOf(page), Float.valueOf(width));
        }
        return width;
    }

    /**
     * pageCount is a page count, and pages 0..pageCount-1 are scanned. A blank query returns CollectionsKt.emptyList() without opening
     * the document. Single-word hits and phrase hits are both added, so one place can appear
     * twice.
     */
    public final List search(int pageCount, String query) {
        List list;
        if (StringsKt.isBlank(query)) {
            list = CollectionsKt.emptyList();
        } else {
            // The query and each word both go through normalizeText, so case, the stripped marks
            // and compatibility forms are ignored on both sides.
            String qNorm = normalizeText(query);
            ArrayList hits = new ArrayList();
            for (int page = 0; page < pageCount; page++) {
                for (PlaceItem wordItem : (List<PlaceItem>) getWords(page)) {
                    String textNorm = normalizeText(wordItem.getText());
                    // This is a substring test: the query "ab" matches the word "cab". The hit
                    // keeps the word's raw text and bounds.
                    if (StringsKt.contains(textNorm, qNorm, false)) {
                        hits.add(new SearchHit(page, wordItem.getBounds(), wordItem.getText()));
                    }
                }
                String delim = " ";
                // A query is treated as a phrase only if its normalized form still contains a
                // space.
                if (StringsKt.contains(qNorm, delim, false)) {
                    String[] delimiters = {delim};
                    Iterable splitList = StringsKt.split(qNorm, delimiters, false, 0);
                    ArrayList queryWords = new ArrayList();
                    for (Object queryWord : splitList) {
                        if (!StringsKt.isBlank((String) queryWord)) {
                            queryWords.add(queryWord);
                        }
                    }
                    int size = queryWords.size();
                    // phrases of 2 to 5 words are matched against runs of consecutive words
                    if (2 <= size && size < 6) {
                        // Lines are flattened in reading order, so a window can run from the end
                        // of one line into the start of the next.
                        List lines = CollectionsKt.flatten(getLines(page));
                        // Example: 3 words and a 2-word phrase give a lastStart of 1, so windows
                        // start at 0 and 1. With fewer words than the phrase, lastStart is
                        // negative and no window is tried.
                        int lastStart = lines.size() - queryWords.size();
                        if (lastStart >= 0) {
                            int start = 0;
                            while (true) {
                                List sub = lines.subList(start, queryWords.size() + start);
                                String joinToString = CollectionsKt.joinToString(sub, " ", "", "", -1, "...", (Function1<Object, String>) w -> normalizeText(((PlaceItem) w).getText()));
                                // The window's normalized words are joined with single spaces, and
                                // the result must contain the whole normalized query.
                                if (StringsKt.contains(joinToString, qNorm, false)) {
                                    Iterator leftIterator = sub.iterator();
                                    if (!leftIterator.hasNext()) {
                                        throw new java.util.NoSuchElementException();
                                    }
                                    // The hit box is the union of the window's word boxes:
                                    // smallest left and top, largest right and bottom. The window
                                    // always holds at least two words here.
                                    float left = ((PlaceItem) leftIterator.next()).getBounds().left;
                                    while (leftIterator.hasNext()) {
                                        left = Math.min(left, ((PlaceItem) leftIterator.next()).getBounds().left);
                                    }
                                    Iterator topIterator = sub.iterator();
                                    if (!topIterator.hasNext()) {
                                        throw new java.util.NoSuchElementException();
                                    }
                                    float top = ((PlaceItem) topIterator.next()).getBounds().top;
                                    while (topIterator.hasNext()) {
                                        top = Math.min(top, ((PlaceItem) topIterator.next()).getBounds().top);
                                    }
                                    Iterator rightIterator = sub.iterator();
                                    if (!rightIterator.hasNext()) {
                                        throw new java.util.NoSuchElementException();
                                    }
                                    float right = ((PlaceItem) rightIterator.next()).getBounds().right;
                                    while (rightIterator.hasNext()) {
                                        right = Math.max(right, ((PlaceItem) rightIterator.next()).getBounds().right);
                                    }
                                    Iterator bottomIterator = sub.iterator();
                                    if (!bottomIterator.hasNext()) {
                                        throw new java.util.NoSuchElementException();
                                    }
                                    float bottom = ((PlaceItem) bottomIterator.next()).getBounds().bottom;
                                    while (bottomIterator.hasNext()) {
                                        bottom = Math.max(bottom, ((PlaceItem) bottomIterator.next()).getBounds().bottom);
                                    }
                                    hits.add(new SearchHit(page, new RectF(left, top, right, bottom), CollectionsKt.joinToString(sub, " ", "", "", -1, "...", (Function1<Object, String>) w -> ((PlaceItem) w).getText())));
                                }
                                if (start == lastStart) {
                                    break;
                                }
                                start++;
                            }
                        }
                    }
                }
            }
            list = hits;
        }
        return list;
    }

    /**
     * Extracts only one page, mapping the zero-based page to one-based page + 1. An extraction error leaves
     * a partial or empty list that is still cached, so the page is not retried. With no document,
     * CollectionsKt.emptyList() is returned and not cached.
     */
    public final synchronized List getWords(int page) {
        List list;
        list = (List) this.wordsCache.get(Integer.valueOf(page));
        if (list == null) {
            PDDocument document = getDocument();
            if (document == null) {
                list = CollectionsKt.emptyList();
            } else {
                ArrayList words = new ArrayList();
                try {
                    // The same words list goes to TextLineCollector and is then cached and
                    // returned, so whatever the collector gathers during getText becomes the
                    // page's words.
                    PDFTextStripper pdfTextStripper = new TextLineCollector(this, words, page);
                    // Sorting by position makes PDFBox emit text in page-position order rather
                    // than content-stream order.
                    pdfTextStripper.setSortByPosition(true);
                    pdfTextStripper.setStartPage(page + 1);
                    pdfTextStripper.setEndPage(page + 1);
                    pdfTextStripper.getText(document);
                } catch (Exception unused) {
                }
                this.wordsCache.put(Integer.valueOf(page), words);
                list = words;
            }
        }
        return list;
    }
}
