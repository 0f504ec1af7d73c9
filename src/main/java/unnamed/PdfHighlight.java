/*
 * Value object for one highlight on a PDF page. It holds a random UUID id, the page number, a list
 * of float-array rectangles, an ARGB colour and a note. Only the colour changes after
 * construction, and nothing in this class sets the note, so it stays null. equals and hashCode use
 * every field. Two highlights with the same page and rectangles but different ids are therefore
 * unequal, and changing the colour changes the hash.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class PdfHighlight {
    private final String id;
    private final int page;
    /**
     * Stored by reference. The caller's ArrayList becomes this list, so later edits to it show
     * through getRects, equals and hashCode.
     */
    private final List<float[]> rects;
    private int colorArgb;
    private String note;

    public PdfHighlight(ArrayList rects, int page, int colorArgb) {
        String string = UUID.randomUUID().toString();
        // getClass() serves only as a null check on the generated id.
        string.getClass();
        this.id = string;
        this.page = page;
        this.rects = rects;
        this.colorArgb = colorArgb;
        this.note = null;
    }

    public final int getColorArgb() {
        return this.colorArgb;
    }

    public final String getId() {
        return this.id;
    }

    public final int getPage() {
        return this.page;
    }

    public final List getRects() {
        return this.rects;
    }

    public final void setColorArgb(int colorArgb) {
        this.colorArgb = colorArgb;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfHighlight)) {
            return false;
        }
        PdfHighlight pdfHighlight = (PdfHighlight) obj;
        if (!Intrinsics.areEqual(this.id, pdfHighlight.id)) {
            return false;
        }
        if (this.page != pdfHighlight.page) {
            return false;
        }
        // List equality compares the float[] elements by identity. Two rectangles with the same
        // numbers in different arrays do not match.
        if (!Intrinsics.areEqual(this.rects, pdfHighlight.rects)) {
            return false;
        }
        if (this.colorArgb != pdfHighlight.colorArgb) {
            return false;
        }
        return Intrinsics.areEqual(this.note, pdfHighlight.note);
    }

    @Override
    public final int hashCode() {
        // Folds id, then page, then rects, then colour, with 31 multipliers between. A null note
        // adds 0.
        int combineHashInt = HashUtils.combineHashInt(this.page, this.id.hashCode() * 31, 31);
        int hashCode = this.rects.hashCode();
        int combineHashInt2 = HashUtils.combineHashInt(this.colorArgb, (combineHashInt + hashCode) * 31, 31);
        return combineHashInt2 + (this.note == null ? 0 : this.note.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder newBuilderWithInt =
                HashUtils.newBuilderWithInt("PdfHighlight(id=", this.id, ", page=", this.page, ", rects=");
        newBuilderWithInt.append(this.rects);
        newBuilderWithInt.append(", colorArgb=");
        newBuilderWithInt.append(this.colorArgb);
        newBuilderWithInt.append(", note=");
        return HashUtils.appendPair(this.note, ")", newBuilderWithInt);
    }
}
