/*
 * Draws one glyph from a metadata-backed font as a replacement span inside Android text. During
 * layout, getSize scales the glyph's stored measurements to the current font height and caches the
 * resulting scale and width. Draw then uses that cached width for the background box. The metadata
 * typeface is swapped into the paint only for the duration of the drawText call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class GlyphSpan extends ReplacementSpan {
    public final GlyphRasterizer rasterizer;
    public TextPaint textPaint;

    /**
     * Stays at -1 until getSize has run; draw relies on the value from the most recent measure.
     */
    public short width;
    /**
     * Ratio of the font height to the glyph's stored height, recomputed on every getSize.
     */
    public float scale;
    public final Paint.FontMetricsInt fontMetrics;

    public GlyphSpan(final GlyphRasterizer rasterizer) {
        this.fontMetrics = new Paint.FontMetricsInt();
        this.width = -1;
        this.scale = 1.0f;
        Intrinsics.checkNotNull(rasterizer, "rasterizer cannot be null");
        this.rasterizer = rasterizer;
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        // Chooses the paint for styling. When other character spans cover the range, it uses a
        // reused TextPaint copied from paint and updated by each span. When the only span is this
        // one, or there are no spans, it uses paint itself if that is a TextPaint. Otherwise it
        // stays null.
        TextPaint textPaint = null;
        if (text instanceof Spanned) {
            final Spanned spanned = (Spanned) text;
            final CharacterStyle[] spans = spanned.getSpans(start, end, CharacterStyle.class);
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                if (this.textPaint == null) {
                    this.textPaint = new TextPaint();
                }
                final TextPaint textPaint2 = this.textPaint;
                textPaint2.set(paint);
                for (int index = 0; index < spans.length; ++index) {
                    spans[index].updateDrawState(textPaint2);
                }
                textPaint = this.textPaint;
            } else if (paint instanceof TextPaint) {
                textPaint = (TextPaint) paint;
            }
        } else if (paint instanceof TextPaint) {
            textPaint = (TextPaint) paint;
        }
        final Paint paint2 = textPaint;
        // A nonzero bgColor is filled behind the glyph across the cached width and the full line
        // height. The paint's colour and style are then put back so later text is unaffected.
        if (paint2 != null && textPaint.bgColor != 0) {
            final float right = x + this.width;
            final int color = paint2.getColor();
            final Paint.Style style = paint2.getStyle();
            paint2.setColor(textPaint.bgColor);
            paint2.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, right, (float) bottom, paint2);
            paint2.setStyle(style);
            paint2.setColor(color);
        }
        androidx.emoji2.text.EmojiCompat.get();
        final float baseline = (float) y;
        Paint eqPaint = paint2;
        // Falls back to the caller's paint when no TextPaint was found.
        if (paint2 == null) {
            eqPaint = paint;
        }
        final GlyphRasterizer rasterizer = this.rasterizer;
        final int glyphIndex = rasterizer.index;
        final Subscription metadataRepo = rasterizer.metadataRepo;
        final Typeface typeface2 = (Typeface) metadataRepo.typeface;
        // The previous typeface is saved so it can be restored after drawing, leaving the paint as
        // it was found.
        final Typeface typeface3 = eqPaint.getTypeface();
        eqPaint.setTypeface(typeface2);
        // Each glyph occupies two chars in glyphChars, so glyph 5 starts at offset 10.
        canvas.drawText((char[]) metadataRepo.glyphChars, glyphIndex * 2, 2, x, baseline, eqPaint);
        eqPaint.setTypeface(typeface3);
    }

    @Override
    public final int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fontMetricsInt) {
        final Paint.FontMetricsInt fontMetrics = this.fontMetrics;
        paint.getFontMetricsInt(fontMetrics);
        // For ascent -40 and descent 10 the height is 50.
        final float fontHeight = 1.0f * Math.abs(fontMetrics.descent - fontMetrics.ascent);
        final GlyphRasterizer rasterizer = this.rasterizer;
        final CollectionIterator item = rasterizer.getMetadataItem();
        // When readShort returns 0, no buffer read is made and 0 is used.
        final int heightOffset = item.readShort(14);
        short height;
        if (heightOffset != 0) {
            height = ((ByteBuffer) item.collection).getShort(heightOffset + item.index);
        } else {
            height = 0;
        }
        // Continuing the example, a stored value of 100 gives a scale of 50 / 100 = 0.5.
        this.scale = fontHeight / height;
        final CollectionIterator item2 = rasterizer.getMetadataItem();
        final int heightOffset2 = item2.readShort(14);
        if (heightOffset2 != 0) {
            ((ByteBuffer) item2.collection).getShort(heightOffset2 + item2.index);
        }
        final CollectionIterator item3 = rasterizer.getMetadataItem();
        final int widthOffset = item3.readShort(12);
        short glyphWidth;
        if (widthOffset != 0) {
            glyphWidth = ((ByteBuffer) item3.collection).getShort(widthOffset + item3.index);
        } else {
            glyphWidth = 0;
        }
        // A stored value of 120 at scale 0.5 gives 60; the product is truncated toward zero to a
        // short.
        this.width = (short) (glyphWidth * this.scale);
        // Copies the paint's own metrics out so the span neither heightens nor shrinks its line.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetrics.ascent;
            fontMetricsInt.descent = fontMetrics.descent;
            fontMetricsInt.top = fontMetrics.top;
            fontMetricsInt.bottom = fontMetrics.bottom;
        }
        return this.width;
    }
}
