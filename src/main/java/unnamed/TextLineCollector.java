/*
 * Gathers text items with bounding boxes from a PDF page. writeString receives a run of
 * TextPositions and groups consecutive non-blank glyphs. Each blank glyph, and the end of the run,
 * flushes the current group into the shared words list as a PlaceItem with the page number and a
 * rectangle. flushLine trims the text, reverses some Arabic text, applies NFKC, and resets the
 * builder, glyph list and bounds. The state is shared through holder objects.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.graphics.RectF;

import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.text.TextPosition;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/** @noinspection ALL*/
public final class TextLineCollector extends PDFTextStripper {

    final PdfTextSearcher searcher;
    final ArrayList<PlaceItem> words;
    final int page;

    public TextLineCollector(PdfTextSearcher searcher, ArrayList words, int page) throws IOException {
        this.searcher = searcher;
        this.words = words;
        this.page = page;
    }

    public static final void flushLine(Ref.ObjectRef lineText, PdfTextSearcher searcher, Ref.ObjectRef lineRuns, ArrayList arrayList, int page, FloatHolder minX, FloatHolder minY, FloatHolder maxX, FloatHolder maxY) {
        String string3 = StringsKt.trim(((StringBuilder) lineText.element).toString()).toString();
        // Empty or whitespace-only text adds no item, but the state below is still reset.
        if (string3.length() > 0) {
            searcher.getClass();
            // Needs at least two glyphs; for example, text accepted by containsArabic with its
            // first glyph at x=100 and last at x=140 is reversed, while first at 140 and last at
            // 100 stays as is.
            if (PdfTextSearcher.containsArabic(string3) && ((ArrayList) lineRuns.element).size() >= 2 && ((TextPosition) CollectionsKt.first((List) lineRuns.element)).getXDirAdj() < ((TextPosition) CollectionsKt.last((List) lineRuns.element)).getXDirAdj()) {
                string3 = new StringBuilder((CharSequence) string3).reverse().toString();
            }
            try {
                string3 = Normalizer.normalize(string3, Normalizer.Form.NFKC);
                // A normalization exception keeps the text as it was before normalization.
                string3.getClass();
            } catch (Exception unused) {
            }
            arrayList.add(new PlaceItem(page, new RectF(minX.value, minY.value, maxX.value, maxY.value), string3));
        }
        lineText.element = new StringBuilder();
        lineRuns.element = new ArrayList<>();
        // The bounds restart at the float extremes, so the first glyph of the next group sets all
        // four.
        minX.value = Float.MAX_VALUE;
        minY.value = Float.MAX_VALUE;
        maxX.value = -3.4028235E38f;
        maxY.value = -3.4028235E38f;
    }

    @Override
    public final void writeString(String str, List arrayList) throws IOException {
        str.getClass();
        // An empty run adds nothing.
        if (arrayList.isEmpty()) {
            return;
        }
        Ref.ObjectRef lineText = new Ref.ObjectRef();
        lineText.element = new StringBuilder();
        Ref.ObjectRef lineRuns = new Ref.ObjectRef();
        lineRuns.element = new ArrayList<>();
        FloatHolder minX = new FloatHolder();
        minX.value = Float.MAX_VALUE;
        FloatHolder minY = new FloatHolder();
        minY.value = Float.MAX_VALUE;
        FloatHolder maxX = new FloatHolder();
        maxX.value = -3.4028235E38f;
        FloatHolder maxY = new FloatHolder();
        maxY.value = -3.4028235E38f;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            TextPosition run = (TextPosition) next;
            String str2 = run.getUnicode();
            // A blank glyph ends the current group, so space-separated words become separate
            // items.
            if (StringsKt.isBlank(str2)) {
                flushLine(lineText, this.searcher, lineRuns, this.words, this.page, minX, minY, maxX, maxY);
            } else {
                ((StringBuilder) lineText.element).append(str2);
                ((ArrayList) lineRuns.element).add(run);
                float left = run.getXDirAdj();
                // y grows downward in these adjusted coordinates, so the glyph's top is its y
                // minus its height and its bottom is y; for example, glyphs at x=10 (width 5) and
                // x=20 (width 6), both with y=100 and height 8, give the rectangle (10, 92, 26,
                // 100).
                float height = run.getYDirAdj() - run.getHeightDir();
                float widthOf = run.getWidthDirAdj() + left;
                float bottom = run.getYDirAdj();
                if (left < minX.value) {
                    minX.value = left;
                }
                if (height < minY.value) {
                    minY.value = height;
                }
                if (widthOf > maxX.value) {
                    maxX.value = widthOf;
                }
                if (bottom > maxY.value) {
                    maxY.value = bottom;
                }
            }
        }
        // Flushes the last group, because the run need not end with a blank glyph.
        flushLine(lineText, this.searcher, lineRuns, this.words, this.page, minX, minY, maxX, maxY);
    }
}
