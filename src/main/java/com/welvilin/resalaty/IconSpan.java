/*
 * Text span that draws a drawable in place of the characters it covers. The icon is a square 1.15
 * times the text size and is tinted with the current text colour. getSize reserves the same width
 * that draw uses, so the layout and the drawing match.
 */
package com.welvilin.resalaty;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

final class IconSpan extends ReplacementSpan {
   private final Drawable icon;

   public IconSpan(Drawable icon) {
      this.icon = icon;
   }

   @Override
   public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      // For example, a 16 px text size gives 18.4, which truncates to an 18 px square. This
      // matches the width getSize returns.
      int size = (int)(paint.getTextSize() * 1.15F);
      Paint.FontMetrics metrics = paint.getFontMetrics();
      // Ascent is negative and descent positive, so their average added to the baseline y gives
      // the middle of the text. With ascent -15, descent 5 and y 100, the result is 95.
      float v = (metrics.ascent + metrics.descent) / 2.0F + (float)y;
      this.icon.setBounds(0, 0, size, size);
      this.icon.setTint(paint.getColor());
      // The canvas state is saved and restored so the translate does not shift any text drawn
      // after the icon.
      canvas.save();
      canvas.translate(x, v - (float)size / 2.0F);
      this.icon.draw(canvas);
      canvas.restore();
   }

   @Override
   public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      if (fm != null) {
         // Filling fm with the paint's own metrics keeps the line height the same as for plain
         // text.
         paint.getFontMetricsInt(fm);
      }

      return (int)(paint.getTextSize() * 1.15F);
   }
}
