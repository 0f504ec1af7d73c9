/*
 * Models one text annotation drawn on a PDF page. It has a random id and a page number fixed at
 * creation, a mutable position, a width and height that start at zero, the text, an ARGB color, a
 * font size in sp and a flag for covering the background. Only position, text, color and font size
 * have setters here. Equality and hashing cover all ten fields, id included, so two annotations
 * built by separate constructor calls differ by their random ids.
 */
package unnamed;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class PdfTextAnnotation {
    private final String id;
    private final int page;
    private float x;
    private float y;
    /**
     * Width and height stay 0 from the constructor; no setter in this class changes them.
     */
    private float w;
    private float h;
    private String text;
    /**
     * Color packed as one ARGB int, with alpha in the top byte.
     */
    private int colorArgb;
    private float fontSizeSp;
    private boolean coverBg;

    /**
     * getClass on the new id and on text acts as a null check, so a null text throws
     * NullPointerException before any field is set; font size starts at 16 sp and coverBg at
     * false.
     */
    public PdfTextAnnotation(int page, float x, float y, String text, int colorArgb) {
        String id = UUID.randomUUID().toString();
        id.getClass();
        text.getClass();
        this.id = id;
        this.page = page;
        this.x = x;
        this.y = y;
        this.w = 0.0F;
        this.h = 0.0F;
        this.text = text;
        this.colorArgb = colorArgb;
        this.fontSizeSp = 16.0F;
        this.coverBg = false;
    }

    public final int getColorArgb() {
        return this.colorArgb;
    }

    public final boolean isCoverBg() {
        return this.coverBg;
    }

    public final float getFontSizeSp() {
        return this.fontSizeSp;
    }

    public final float getH() {
        return this.h;
    }

    public final int getPage() {
        return this.page;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Floats are compared with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof PdfTextAnnotation)) {
            return false;
        } else {
            PdfTextAnnotation annotation = (PdfTextAnnotation)other;
            if(!Intrinsics.areEqual(this.id, annotation.id)) {
                return false;
            } else if(this.page != annotation.page) {
                return false;
            } else if(Float.compare(this.x, annotation.x) != 0) {
                return false;
            } else if(Float.compare(this.y, annotation.y) != 0) {
                return false;
            } else if(Float.compare(this.w, annotation.w) != 0) {
                return false;
            } else if(Float.compare(this.h, annotation.h) != 0) {
                return false;
            } else if(!Intrinsics.areEqual(this.text, annotation.text)) {
                return false;
            } else if(this.colorArgb != annotation.colorArgb) {
                return false;
            } else if(Float.compare(this.fontSizeSp, annotation.fontSizeSp) != 0) {
                return false;
            } else if(this.coverBg != annotation.coverBg) {
                return false;
            } else {
                return true;
            }
        }
    }

    public final String getText() {
        return this.text;
    }

    public final float getW() {
        return this.w;
    }

    public final float getX() {
        return this.x;
    }

    /**
     * The hash folds in mutable fields such as x, y and text, so calling a setter changes the hash
     * of an annotation held in a hash-based set or used as a map key.
     */
    public final int hashCode() {
        int result = this.id.hashCode() * 31;
        result = HashUtils.combineHashInt(this.page, result, 31);
        result = HashUtils.combineHashFloat(this.x, result, 31);
        result = HashUtils.combineHashFloat(this.y, result, 31);
        result = HashUtils.combineHashFloat(this.w, result, 31);
        result = HashUtils.hashCombineString(HashUtils.combineHashFloat(this.h, result, 31), 31, this.text);
        result = HashUtils.combineHashInt(this.colorArgb, result, 31);
        result = HashUtils.combineHashFloat(this.fontSizeSp, result, 31);
        return Boolean.hashCode(this.coverBg) + result;
    }

    public final float getY() {
        return this.y;
    }

    public final void setColorArgb(int colorArgb) {
        this.colorArgb = colorArgb;
    }

    public final void setFontSizeSp(float fontSizeSp) {
        this.fontSizeSp = fontSizeSp;
    }

    /**
     * getClass rejects a null text with NullPointerException, as the constructor does.
     */
    public final void setText(String text) {
        text.getClass();
        this.text = text;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final void setY(float y) {
        this.y = y;
    }

    /**
     * Builds PdfTextAnnotation(id=..., page=..., ..., coverBg=...) with every field in declaration
     * order, using HashUtils helpers for the leading and middle parts.
     */
    public final String toString() {
        String id = this.id;
        int page = this.page;
        float x = this.x;
        float y = this.y;
        float w = this.w;
        float h = this.h;
        String text = this.text;
        int colorArgb = this.colorArgb;
        float fontSizeSp = this.fontSizeSp;
        boolean coverBg = this.coverBg;
        StringBuilder builder = HashUtils.newBuilderWithInt("PdfTextAnnotation(id=", id, ", page=", page, ", x=");
        builder.append(x);
        builder.append(", y=");
        builder.append(y);
        builder.append(", w=");
        builder.append(w);
        builder.append(", h=");
        builder.append(h);
        builder.append(", text=");
        HashUtils.appendAll(colorArgb, text, ", colorArgb=", ", fontSizeSp=", builder);
        builder.append(fontSizeSp);
        builder.append(", coverBg=");
        builder.append(coverBg);
        builder.append(")");
        return builder.toString();
    }
}
