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

    public PdfDocState(int unused) {
        ArrayList<PdfHighlight> arrayList0 = new ArrayList<>();
        ArrayList<PdfStroke> arrayList1 = new ArrayList<>();
        ArrayList<PdfShape> arrayList2 = new ArrayList<>();
        ArrayList<PdfTextAnnotation> arrayList3 = new ArrayList<>();
        ArrayList<PdfSticky> arrayList4 = new ArrayList<>();
        ArrayList<PdfBookmark> arrayList5 = new ArrayList<>();
        this.highlights = arrayList0;
        this.strokes = arrayList1;
        this.shapes = arrayList2;
        this.texts = arrayList3;
        this.stickies = arrayList4;
        this.bookmarks = arrayList5;
    }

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
        return Intrinsics.areEqual(this.highlights, pdfDocState.highlights) && Intrinsics.areEqual(this.strokes, pdfDocState.strokes) && Intrinsics.areEqual(this.shapes, pdfDocState.shapes) && Intrinsics.areEqual(this.texts, pdfDocState.texts) && Intrinsics.areEqual(this.stickies, pdfDocState.stickies) && Intrinsics.areEqual(this.bookmarks, pdfDocState.bookmarks);
    }

    public final int hashCode() {
        return this.bookmarks.hashCode() + ((this.stickies.hashCode() + ((this.texts.hashCode() + ((this.shapes.hashCode() + ((this.strokes.hashCode() + (this.highlights.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        List<PdfHighlight> list = this.highlights;
        List<PdfStroke> list2 = this.strokes;
        List<PdfShape> list3 = this.shapes;
        List<PdfTextAnnotation> list4 = this.texts;
        List<PdfSticky> list5 = this.stickies;
        List<PdfBookmark> list6 = this.bookmarks;
        StringBuilder sb = new StringBuilder();
        sb.append("PdfDocState(highlights=");
        sb.append(list);
        sb.append(", strokes=");
        sb.append(list2);
        sb.append(", shapes=");
        sb.append(list3);
        sb.append(", texts=");
        sb.append(list4);
        sb.append(", stickies=");
        sb.append(list5);
        sb.append(", bookmarks=");
        sb.append(list6);
        sb.append(")");
        return sb.toString();
    }
}
