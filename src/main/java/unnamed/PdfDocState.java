/*
 * Mutable container for a PDF's annotations, kept as six lists: highlights, strokes, shapes, text
 * annotations, sticky notes and bookmarks. The getters return the live lists, so changes made
 * through them change this object. Equality, hashing and toString are all worked out from the
 * contents of the six lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PdfDocState {
    private final List<PdfBookmark> bookmarks;
    private final List<PdfHighlight> highlights;
    private final List<PdfSticky> stickies;
    private final List<PdfStroke> strokes;
    private final List<PdfShape> shapes;
    private final List<PdfTextAnnotation> texts;

    public PdfDocState() {
        this(0);
    }

    /**
     * Both constructors start with six new, empty ArrayLists, whatever int is passed.
     */
    public PdfDocState(int unused) {
        this.highlights = new ArrayList<>();
        this.strokes = new ArrayList<>();
        this.shapes = new ArrayList<>();
        this.texts = new ArrayList<>();
        this.stickies = new ArrayList<>();
        this.bookmarks = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, not a copy; getBookmarks, getShapes, getStrokes and getTexts
     * are raw-typed, while the other two getters are generic.
     */
    public final List getBookmarks() {
        return this.bookmarks;
    }

    public final List<PdfHighlight> getHighlights() {
        return this.highlights;
    }

    public final List getShapes() {
        return this.shapes;
    }

    public final List<PdfSticky> getStickies() {
        return this.stickies;
    }

    public final List getStrokes() {
        return this.strokes;
    }

    public final List getTexts() {
        return this.texts;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PdfDocState)) {
            return false;
        }
        PdfDocState pdfDocState = (PdfDocState) other;
        // States are equal only when every list matches element by element and in order, so the
        // same bookmarks in a different order make the states unequal.
        return Intrinsics.areEqual(this.highlights, pdfDocState.highlights) && Intrinsics.areEqual(this.strokes, pdfDocState.strokes) && Intrinsics.areEqual(this.shapes, pdfDocState.shapes) && Intrinsics.areEqual(this.texts, pdfDocState.texts) && Intrinsics.areEqual(this.stickies, pdfDocState.stickies) && Intrinsics.areEqual(this.bookmarks, pdfDocState.bookmarks);
    }

    public final int hashCode() {
        // Folds the lists in the order highlights, strokes, shapes, texts, stickies, bookmarks,
        // multiplying the running value by 31 before each add. An empty list hashes to 1, so an
        // all-empty state hashes to 29583456.
        return this.bookmarks.hashCode() + ((this.stickies.hashCode() + ((this.texts.hashCode() + ((this.shapes.hashCode() + ((this.strokes.hashCode() + (this.highlights.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PdfDocState(highlights=");
        sb.append(this.highlights);
        sb.append(", strokes=");
        sb.append(this.strokes);
        sb.append(", shapes=");
        sb.append(this.shapes);
        sb.append(", texts=");
        sb.append(this.texts);
        sb.append(", stickies=");
        sb.append(this.stickies);
        sb.append(", bookmarks=");
        sb.append(this.bookmarks);
        sb.append(")");
        return sb.toString();
    }
}
