/*
 * Records one drawn stroke on a PDF page: its tool, ARGB colour, width in pixels and a list of
 * point coordinates, plus a random UUID id. Equality, hashing and text form all include the id. So
 * two strokes built from identical input compare unequal, because each constructor call draws a
 * new id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class PdfStroke {
    private final String id;
    private final int page;
    private final DrawTool tool;
    private final int colorArgb;
    private final float widthPx;
    private final List<Float> points;

    public PdfStroke(int i, DrawTool tool, int i2, float f, ArrayList points) {
        String uuid = UUID.randomUUID().toString();
        this.id = uuid;
        this.page = i;
        this.tool = tool;
        this.colorArgb = i2;
        this.widthPx = f;
        // The list is stored as given, so later changes the caller makes to it show through
        // getPoints, equals and hashCode.
        this.points = points;
    }

    public final int getColorArgb() { return this.colorArgb; }

    public final int getPage() { return this.page; }

    public final List getPoints() { return this.points; }

    public final DrawTool getTool() { return this.tool; }

    public final float getWidthPx() { return this.widthPx; }

    public final boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (!(obj instanceof PdfStroke)) { return false; }
        PdfStroke pdfStroke = (PdfStroke) obj;
        if (!Intrinsics.areEqual(this.id, pdfStroke.id)) { return false; }
        if (this.page != pdfStroke.page) { return false; }
        if (this.tool != pdfStroke.tool) { return false; }
        if (this.colorArgb != pdfStroke.colorArgb) { return false; }
        // Float.compare treats two NaN widths as equal and 0.0 and -0.0 as different, unlike ==.
        if (Float.compare(this.widthPx, pdfStroke.widthPx) != 0) { return false; }
        return Intrinsics.areEqual(this.points, pdfStroke.points);
    }

    public final int hashCode() {
        // Folds the fields through the HashUtils helpers, starting from the id's hash and ending
        // by adding the points list's hash, covering the same fields as equals.
        return this.points.hashCode() + HashUtils.combineHashFloat(this.widthPx, HashUtils.combineHashInt(this.colorArgb, (this.tool.hashCode() + HashUtils.combineHashInt(this.page, this.id.hashCode() * 31, 31)) * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder sb = HashUtils.newBuilderWithInt("PdfStroke(id=", this.id, ", page=", this.page, ", tool=");
        sb.append(this.tool);
        sb.append(", colorArgb=");
        sb.append(this.colorArgb);
        sb.append(", widthPx=");
        sb.append(this.widthPx);
        sb.append(", points=");
        sb.append(this.points);
        sb.append(")");
        return sb.toString();
    }
}
