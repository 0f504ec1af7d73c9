/*
 * Models one annotation shape placed on a PDF page. The id, page and type are fixed at
 * construction, while position, size, colour, stroke width, text, rotation and font size stay
 * mutable through setters. equals and hashCode cover all twelve fields, mutable ones included. A
 * shape changed while held as a hash key or set member can therefore no longer be found under its
 * old hash.
 */
package unnamed;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class PdfShape {
    /**
     * A fresh random UUID string is made for each construction, so two shapes built separately
     * with the same values still compare unequal in practice.
     */
    private final String id;
    private final int page;
    private final ShapeType type;
    private float x;
    private float y;
    private float w;
    private float h;
    private int colorArgb;
    private float strokeWidthPx;
    private String text;
    private float rotationDeg;
    private float fontSizeSp;

    /**
     * Takes geometry and colour from the caller and starts every shape with a 6 px stroke, no
     * text, no rotation and a 15 sp font.
     */
    public PdfShape(int page, ShapeType type, float x, float y, float w, float h, int colorArgb) {
        String string = UUID.randomUUID().toString();
        // These getClass calls act as null checks: a null type throws NullPointerException before
        // any field is set.
        string.getClass();
        type.getClass();
        this.id = string;
        this.page = page;
        this.type = type;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.colorArgb = colorArgb;
        this.strokeWidthPx = 6.0f;
        this.text = null;
        this.rotationDeg = 0.0f;
        this.fontSizeSp = 15.0f;
    }

    public final int getColorArgb() {
        return this.colorArgb;
    }

    public final float getFontSizeSp() {
        return this.fontSizeSp;
    }

    public final float getHeight() {
        return this.h;
    }

    public final int getPage() {
        return this.page;
    }

    public final String getId() {
        return this.id;
    }

    public final float getRotationDeg() {
        return this.rotationDeg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfShape)) {
            return false;
        }
        PdfShape pdfShape = (PdfShape) obj;
        if (!Intrinsics.areEqual(this.id, pdfShape.id)) {
            return false;
        }
        if (this.page != pdfShape.page) {
            return false;
        }
        if (this.type != pdfShape.type) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        // This keeps equals consistent with Float.hashCode.
        if (Float.compare(this.x, pdfShape.x) != 0) {
            return false;
        }
        if (Float.compare(this.y, pdfShape.y) != 0) {
            return false;
        }
        if (Float.compare(this.w, pdfShape.w) != 0) {
            return false;
        }
        if (Float.compare(this.h, pdfShape.h) != 0) {
            return false;
        }
        if (this.colorArgb != pdfShape.colorArgb) {
            return false;
        }
        if (Float.compare(this.strokeWidthPx, pdfShape.strokeWidthPx) != 0) {
            return false;
        }
        // text may be null; two null texts count as equal.
        if (!Intrinsics.areEqual(this.text, pdfShape.text)) {
            return false;
        }
        if (Float.compare(this.rotationDeg, pdfShape.rotationDeg) != 0) {
            return false;
        }
        return Float.compare(this.fontSizeSp, pdfShape.fontSizeSp) == 0;
    }

    public final float getStrokeWidthPx() {
        return this.strokeWidthPx;
    }

    public final String getText() {
        return this.text;
    }

    public final ShapeType getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals compares them, multiplying by 31 between
        // steps. Only text can be null here, and it adds 0 when it is.
        int result = this.id.hashCode() * 31;
        result = HashUtils.combineHashInt(this.page, result, 31);
        result = (this.type.hashCode() + result) * 31;
        result = HashUtils.combineHashFloat(this.x, result, 31);
        result = HashUtils.combineHashFloat(this.y, result, 31);
        result = HashUtils.combineHashFloat(this.w, result, 31);
        result = HashUtils.combineHashFloat(this.h, result, 31);
        result = HashUtils.combineHashInt(this.colorArgb, result, 31);
        result = HashUtils.combineHashFloat(this.strokeWidthPx, result, 31);
        result = (result + (this.text == null ? 0 : this.text.hashCode())) * 31;
        result = HashUtils.combineHashFloat(this.rotationDeg, result, 31);
        // fontSizeSp is added last without a further multiply, ending the chain.
        return Float.hashCode(this.fontSizeSp) + result;
    }

    public final float getWidth() {
        return this.w;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    /**
     * colorArgb holds a packed ARGB int exactly as given.
     */
    public final void setColorArgb(int colorArgb) {
        this.colorArgb = colorArgb;
    }

    public final void setFontSizeSp(float fontSizeSp) {
        this.fontSizeSp = fontSizeSp;
    }

    /**
     * Setters accept any value without range checks, and the new value immediately changes equals
     * and hashCode.
     */
    public final void setHeight(float h) {
        this.h = h;
    }

    public final void setRotationDeg(float rotationDeg) {
        this.rotationDeg = rotationDeg;
    }

    public final void setStrokeWidthPx(float strokeWidthPx) {
        this.strokeWidthPx = strokeWidthPx;
    }

    /**
     * Passing null clears the text, restoring the constructor's default.
     */
    public final void setText(String text) {
        this.text = text;
    }

    public final void setWidth(float w) {
        this.w = w;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    @Override
    public final String toString() {
        // Snapshots every field into locals first, then appends them in declaration order.
        String id = this.id;
        int page = this.page;
        ShapeType type = this.type;
        float x = this.x;
        float y = this.y;
        float w = this.w;
        float h = this.h;
        int colorArgb = this.colorArgb;
        float strokeWidthPx = this.strokeWidthPx;
        String text = this.text;
        float rotationDeg = this.rotationDeg;
        float fontSizeSp = this.fontSizeSp;
        StringBuilder builder = HashUtils.newBuilderWithInt("PdfShape(id=", id, ", page=", page, ", type=");
        builder.append(type);
        builder.append(", x=");
        builder.append(x);
        builder.append(", y=");
        builder.append(y);
        builder.append(", w=");
        builder.append(w);
        builder.append(", h=");
        builder.append(h);
        builder.append(", colorArgb=");
        builder.append(colorArgb);
        builder.append(", strokeWidthPx=");
        builder.append(strokeWidthPx);
        builder.append(", text=");
        builder.append(text);
        builder.append(", rotationDeg=");
        builder.append(rotationDeg);
        builder.append(", fontSizeSp=");
        builder.append(fontSizeSp);
        builder.append(")");
        return builder.toString();
    }
}
