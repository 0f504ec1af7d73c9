/*
 * Draws a rounded tile filled with a blend of the activity's surface and gold colors, with a
 * school-building emoji centered on it, all sizes scaled by the activity's density(). Both paints
 * are built once in the constructor and reused on every draw.
 */
package com.welvilin.resalaty;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import unnamed.ColorContrastUtils;

public final class BuildingIconDrawable extends Drawable {
    final ChildLocationActivity activity;
    private final Paint bgPaint;

    private final TextPaint textPaint;

    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // Corner radius is 8 times density() on both axes, so at density 2 the corners round off
        // over 16px.
        canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, 8 * activity.density(), 8 * activity.density(), this.bgPaint);
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float descent = textPaint.descent();
        // The baseline puts the glyph's vertical middle at cy: with ascent -11 and descent 3 it is
        // cy - (-8)/2 = cy + 4.
        float baseline = cy - (textPaint.ascent() + descent) / 2.0F;
        canvas.drawText("🏫", cx, baseline, textPaint);
    }

    public BuildingIconDrawable(ChildLocationActivity activity) {
        super();
        this.activity = activity;

        Paint bg = new Paint(1);
        bg.setColor(ColorContrastUtils.blendColors(
                0.18F,
                activity.getColor(ResourceIds.ColorRes.surface),
                activity.getColor(ResourceIds.ColorRes.gold)));
        this.bgPaint = bg;

        TextPaint tp = new TextPaint(1);
        tp.setTextSize(12 * activity.density());
        tp.setTextAlign(Paint.Align.CENTER);
        this.textPaint = tp;
    }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    @Override public void setAlpha(int alpha) {}
    @Override public void setColorFilter(ColorFilter cf) {}
}
