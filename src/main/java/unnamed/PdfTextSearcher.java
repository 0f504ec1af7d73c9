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

/**
 * Searches a PDF file by zero-based page index. The document opens lazily, and words, lines and
 * page widths are cached per page. After close, getDocument always returns null and never reopens.
 */
public final class PdfTextSearcher {
    private volatile boolean closed;
    private PDDocument document;
    private final File file;
    /**
     * close does not clear these caches, so results already cached stay available after closing.
     */
    private final HashMap wordsCache;
    private final HashMap linesCache;
    private final HashMap pageWidthCache;

    public static final class SearchHit {
        private final int page;
        private final RectF rect;
        private final String word;

        public SearchHit(int i, RectF rectF, String str) {
            this.page = i;
            this.rect = rectF;
            this.word = str;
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
            // word and rect must be non-null here, or this throws NullPointerException.
            return this.word.hashCode() + ((this.rect.hashCode() + (Integer.hashCode(this.page) * 31)) * 31);
        }

        public final String toString() {
            int i = this.page;
            RectF rectF = this.rect;
            StringBuilder sb = new StringBuilder("SearchHit(page=");
            sb.append(i);
            sb.append(", rect=");
            sb.append(rectF);
            sb.append(", word=");
            return TextUtil.appendPair(this.word, ")", sb);
        }
    }

    public PdfTextSearcher(Context context, File file) {
        this.file = file;
        // Stored in a static field, so it is shared by every instance.
        PDFBoxResourceLoader.init(context.getApplicationContext());
        this.wordsCache = new HashMap();
        this.linesCache = new HashMap();
        this.pageWidthCache = new HashMap();
    }

    /**
     * Checks the Unicode blocks Arabic (U+0600..U+06FF), Arabic Supplement (U+0750..U+077F),
     * Presentation Forms-A (U+FB50..U+FDFF) and Presentation Forms-B (U+FE70..U+FEFF). Returns
     * true at the first such char, and false for an empty string.
     */
    public static boolean containsArabic(String str) {
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (('\u0600' <= charAt && charAt < 1792) || (('\u0750' <= charAt && charAt < 1920) || (('\ufb50' <= charAt && charAt < 65024) || ('\ufe70' <= charAt && charAt < 65280)))) {
                return true;
            }
        }
        return false;
    }

    public static String normalizeText(String str) {
        String str2;
        try {
            // NFKC folds compatibility forms, such as Arabic presentation forms and full-width
            // Latin, so page text and typed queries compare alike. If normalisation throws, the
            // raw text is used.
            str2 = Normalizer.normalize(str, Normalizer.Form.NFKC);
        } catch (Exception unused) {
            str2 = str;
        }
        // remove Arabic diacritic marks
        Pattern pattern = Pattern.compile("[\\u064B-\\u0652\\u0670]");
        String replaceAll = pattern.matcher(str2).replaceAll("");
        // Locale.ROOT keeps the lowercasing the same whatever the device locale is.
        String lowerCase = replaceAll.toLowerCase(Locale.ROOT);
        return StringsKt.trim(lowerCase).toString();
    }

    /**
     * The closed flag is permanent. Errors while closing are swallowed, and document is cleared
     * either way.
     */
    public final synchronized void close() {
        this.closed = true;
        try {
            PDDocument pdfDocument2 = this.document;
            if (pdfDocument2 != null) {
                pdfDocument2.close();
            }
        } catch (Exception unused) {
        }
        this.document = null;
    }

    /**
     * A failed open stores null, so the next call tries again.
     */
    public final synchronized PDDocument getDocument() {
        if (this.closed) {
            return null;
        }
        PDDocument pdfDocument2 = this.document;
        if (pdfDocument2 == null) {
            pdfDocument2 = null;
            try {
                pdfDocument2 = PDDocument.load(this.file);
            } catch (Exception unused) {
            }
            this.document = pdfDocument2;
        }
        return pdfDocument2;
    }

    /**
     * Groups a page's words into lines by vertical centre, orders the words within each line, then
     * orders the lines with CenterYComparator. The result is cached per page.
     */
    public final synchronized List getLines(int i) {
        List list;
        list = (List) this.linesCache.get(Integer.valueOf(i));
        if (list == null) {
            List words = getWords(i);
            ArrayList arrayList = new ArrayList();
            Iterator it = words.iterator();
            while (it.hasNext()) {
                PlaceItem wordItem = (PlaceItem) it.next();
                float centerY = wordItem.getBounds().centerY();
                float height = wordItem.getBounds().height();
                if (height < 2.0f) {
                    height = 2.0f;
                }
                // join the nearest earlier line whose vertical centre is close enough
                ListIterator listIterator = arrayList.listIterator(arrayList.size());
                Object obj = null;
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        break;
                    }
                    Object obj2 = listIterator.previous();
                    RectF bounds = ((PlaceItem) CollectionsKt.first((List) obj2)).getBounds();
                    // Tolerance is 0.6 times the larger height. With heights 10 and 12 it is 7.2,
                    // so centres 100 and 106 join the same line but 100 and 108 do not.
                    if (Math.abs(bounds.centerY() - centerY) < Math.max(bounds.height(), height) * 0.6f) {
                        obj = obj2;
                        break;
                    }
                }
                List list2 = (List) obj;
                if (list2 != null) {
                    list2.add(wordItem);
                } else {
                    arrayList.add(CollectionsKt.mutableListOf(new PlaceItem[]{wordItem}));
                }
            }
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                List lineWords = (List) it2.next();
                int i2 = 0;
                // i2 counts the words in the line that contain Arabic.
                if (lineWords != null && lineWords.isEmpty()) {
                    i2 = 0;
                } else {
                    Iterator it3 = lineWords.iterator();
                    int i3 = 0;
                    while (it3.hasNext()) {
                        if (containsArabic(((PlaceItem) it3.next()).getText()) && (i3 = i3 + 1) < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                    }
                    i2 = i3;
                }
                // the word order within a line depends on whether at least half of its words are Arabic
                if (!(i2 * 2 >= lineWords.size())) {
                    // With 4 words of which 2 are Arabic, 2 * 2 >= 4 holds, so CenterXComparator
                    // is used.
                    lineWords = CollectionsKt.sortedWith(lineWords, new CenterXComparator2());
                } else {
                    lineWords = CollectionsKt.sortedWith(lineWords, new CenterXComparator());
                }
                arrayList2.add(lineWords);
            }
            list = CollectionsKt.sortedWith(arrayList2, new CenterYComparator());
            this.linesCache.put(Integer.valueOf(i), list);
        }
        return list;
    }

    /**
     * Width comes from the page's MediaBox, inherited from parent nodes when needed. 612 points
     * (US Letter, 8.5 in * 72) is the fallback.
     */
    public final synchronized float getPageWidth(int i) {
        float f;
        Float f2 = (Float) this.pageWidthCache.get(Integer.valueOf(i));
        if (f2 != null) {
            f = f2.floatValue();
        } else {
            PDDocument document = getDocument();
            if (document == null) {
                // This early return skips the cache, so a later call retries. The exception path
                // below is cached.
                return 612.0f;
            }
            try {
                // getMediaBox falls back to U.S. Letter when no MediaBox is found.
                PDRectangle rectangle = document.getPage(i).getMediaBox();
                f = rectangle.getUpperRightX() - rectangle.getLowerLeftX();
            } catch (Exception unused) {
                f = 612.0f;
            }
            this.pageWidthCache.put(Integer.valueOf(i), Float.valueOf(f));
        }
        return f;
    }

    /**
     * i is a page count, and pages 0..i-1 are scanned. A blank query returns CollectionsKt.emptyList() without opening
     * the document. Single-word hits and phrase hits are both added, so one place can appear
     * twice.
     */
    public final List search(int i, String query) {
        List list;
        if (StringsKt.isBlank(query)) {
            list = CollectionsKt.emptyList();
        } else {
            String qNorm = normalizeText(query);
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < i; i2++) {
                for (PlaceItem wordItem : (List<PlaceItem>) getWords(i2)) {
                    String textNorm = normalizeText(wordItem.getText());
                    // Both sides are compared after the same normalisation.
                    if (StringsKt.contains(textNorm, qNorm, false)) {
                        arrayList.add(new SearchHit(i2, wordItem.getBounds(), wordItem.getText()));
                    }
                }
                String delim = " ";
                if (StringsKt.contains(qNorm, delim, false)) {
                    String[] delimiters = {delim};
                    Iterable splitList = StringsKt.split(qNorm, delimiters, false, 0);
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj : splitList) {
                        if (!StringsKt.isBlank((String) obj)) {
                            arrayList2.add(obj);
                        }
                    }
                    int size = arrayList2.size();
                    // phrases of 2 to 5 words are matched against runs of consecutive words
                    if (2 <= size && size < 6) {
                        List lines = CollectionsKt.flatten(getLines(i2));
                        // A negative value means there are fewer entries than phrase words, so no
                        // window is tried. With 10 entries and 3 words, windows start at 0..7.
                        int size2 = lines.size() - arrayList2.size();
                        if (size2 >= 0) {
                            int i3 = 0;
                            while (true) {
                                List sub = lines.subList(i3, arrayList2.size() + i3);
                                // Each window is joined with single spaces through
                                // ValueMapper(this) before it is compared with qNorm.
                                String joinToString = CollectionsKt.joinToString(sub, " ", "", "", -1, "...", (Function1<Object, String>) w -> normalizeText(((PlaceItem) w).getText()));
                                if (StringsKt.contains(joinToString, qNorm, false)) {
                                    Iterator it = sub.iterator();
                                    if (!it.hasNext()) {
                                        throw new java.util.NoSuchElementException();
                                    }
                                    // The hit rectangle is the union of the window's bounds:
                                    // minimum left and top, maximum right and bottom. The window
                                    // always holds 2..5 entries, so the empty checks never fire.
                                    float f = ((PlaceItem) it.next()).getBounds().left;
                                    while (it.hasNext()) {
                                        f = Math.min(f, ((PlaceItem) it.next()).getBounds().left);
                                    }
                                    Iterator it2 = sub.iterator();
                                    if (!it2.hasNext()) {
                                        throw new java.util.NoSuchElementException();
                                    }
                                    float f2 = ((PlaceItem) it2.next()).getBounds().top;
                                    while (it2.hasNext()) {
                                        f2 = Math.min(f2, ((PlaceItem) it2.next()).getBounds().top);
                                    }
                                    Iterator it3 = sub.iterator();
                                    if (!it3.hasNext()) {
                                        throw new java.util.NoSuchElementException();
                                    }
                                    float f3 = ((PlaceItem) it3.next()).getBounds().right;
                                    while (it3.hasNext()) {
                                        f3 = Math.max(f3, ((PlaceItem) it3.next()).getBounds().right);
                                    }
                                    Iterator it4 = sub.iterator();
                                    if (!it4.hasNext()) {
                                        throw new java.util.NoSuchElementException();
                                    }
                                    float f4 = ((PlaceItem) it4.next()).getBounds().bottom;
                                    while (it4.hasNext()) {
                                        f4 = Math.max(f4, ((PlaceItem) it4.next()).getBounds().bottom);
                                    }
                                    // The stored text is joined through ValueMapper(27), not the
                                    // mapper used for matching.
                                    arrayList.add(new SearchHit(i2, new RectF(f, f2, f3, f4), CollectionsKt.joinToString(sub, " ", "", "", -1, "...", (Function1<Object, String>) w -> ((PlaceItem) w).getText())));
                                }
                                if (i3 == size2) {
                                    break;
                                }
                                i3++;
                            }
                        }
                    }
                }
            }
            list = arrayList;
        }
        return list;
    }

    /**
     * Extracts only one page, mapping index i to one-based page i + 1. An extraction error leaves
     * a partial or empty list that is still cached, so the page is not retried. With no document,
     * CollectionsKt.emptyList() is returned and not cached.
     */
    public final synchronized List getWords(int i) {
        List list;
        list = (List) this.wordsCache.get(Integer.valueOf(i));
        if (list == null) {
            PDDocument document = getDocument();
            if (document == null) {
                list = CollectionsKt.emptyList();
            } else {
                ArrayList arrayList = new ArrayList();
                try {
                    PDFTextStripper pdfTextStripper = new TextLineCollector(this, arrayList, i);
                    pdfTextStripper.setSortByPosition(true);
                    pdfTextStripper.setStartPage(i + 1);
                    pdfTextStripper.setEndPage(i + 1);
                    pdfTextStripper.getText(document);
                } catch (Exception unused) {
                }
                this.wordsCache.put(Integer.valueOf(i), arrayList);
                list = arrayList;
            }
        }
        return list;
    }
}
