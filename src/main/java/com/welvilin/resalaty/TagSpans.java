/*
 * Prefixes a text body with a tag label drawn as a rounded pill on its own line. buildTag puts the
 * tag, a newline and the body into one SpannableStringBuilder and covers only the tag characters
 * with a TagSpan. The TagSpan measures and draws that text with a smaller bold paint over a
 * colored background.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.text.StringsKt;

public final class TagSpans {
    public static final TagSpans INSTANCE = new TagSpans();
    private TagSpans() {}

    public static CharSequence buildTag(Context ctx, String tag, CharSequence body) {
        // A null or blank tag returns the body itself, with no newline or span.
        if (tag == null || StringsKt.isBlank(tag)) return body;
        SpannableStringBuilder sb = new SpannableStringBuilder(tag);
        sb.append("\n");
        int len = tag.length();
        sb.setSpan(
                new TagSpan(ctx.getResources().getDisplayMetrics().density,
                        ctx.getColor(ResourceIds.ColorRes.bc_tag_bg),
                        ctx.getColor(ResourceIds.ColorRes.bc_tag_fg)),
                0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(body);
        return sb;
    }

public static final class TagSpan extends ReplacementSpan {
    private final float density;
    private final int bgColor;
    private final int fgColor;

    public TagSpan(float density, int bgColor, int fgColor) {
        this.bgColor = bgColor;
        this.fgColor = fgColor;
        this.density = density;
    }

    public Paint derivePaint(Paint base) {
        Paint p = new Paint(base);
        // Tag text is 78% of the surrounding size, so 16 becomes 12.48.
        p.setTextSize(base.getTextSize() * 0.78f);
        Typeface tf = base.getTypeface();
        p.setTypeface(Typeface.create(tf, Typeface.BOLD));
        p.setColor(fgColor);
        return p;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        Paint derived = derivePaint(paint);
        float textW = derived.measureText(text, start, end);
        // Width is the text plus 8 density-scaled units of padding on each side, so at density 2 a
        // 50px label takes 82px. fm is left untouched, so the line height follows the base paint.
        return (int) (textW + 8 * density * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint derived = derivePaint(paint);
        float textW = derived.measureText(text, start, end);
        float padding = 8 * density;
        // The chip is one padding taller than the text and centered between top and bottom; a
        // radius of half its height rounds both ends fully.
        float chipH = derived.getTextSize() + padding;
        float left = x;
        float right = x + (textW + padding * 2);
        float cy = (top + bottom) / 2f;
        float ht = chipH / 2f;

        RectF bg = new RectF(left, cy - ht, right, cy + ht);
        Paint p = new Paint(1 /* ANTI_ALIAS */);
        p.setColor(bgColor);
        canvas.drawRoundRect(bg, ht, ht, p);

        Paint.FontMetrics fm = derived.getFontMetrics();
        float textY = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text == null ? "" : text, start, end,
                x + padding, textY, derived);
    }
}

}
