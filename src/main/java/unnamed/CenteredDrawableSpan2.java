/*
 * Draws a lazily created drawable of a fixed size inline in text, centered vertically on the
 * line's ascent-to-descent span. getSize reports the size as the span width and may rewrite the
 * line metrics. draw then places the drawable's top so that its middle sits on the text middle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.math.MathKt;

public final class CenteredDrawableSpan2 extends DynamicDrawableSpan {
   public final Context context;
   public final Lazy drawable$delegate;
   public final TreeNode source;
   public final float size;

   public CenteredDrawableSpan2(Context context, TreeNode source, float size) {
      super();
      this.context = context;
      this.source = source;
      this.size = size;
      SwitchCallable factory = new SwitchCallable(8, this);
      // LazyThreadSafetyMode.NONE creates the drawable on the first getDrawable call without
      // locking, so it relies on access from a single thread.
      this.drawable$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, factory);
   }

   @Override
   public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      Drawable drawable = this.getDrawable();
      Paint.FontMetrics metrics = paint.getFontMetrics();
      float offset = metrics.descent;
      // This is the drawable's top: baseline plus text middle minus half the size. With y 100,
      // ascent -20, descent 5 and size 24: 100 + 5 - 12.5 - 12 = 80.5.
      offset = (float)y + offset - (offset - metrics.ascent) / 2.0F - this.size / 2.0F;
      // Saving and restoring keeps the translation from shifting later drawing on the same canvas.
      canvas.save();
      canvas.translate(x, offset);
      drawable.draw(canvas);
      canvas.restore();
   }

   @Override
   public final Drawable getDrawable() {
      return (Drawable)this.drawable$delegate.getValue();
   }

   // Keeps the font metrics when the drawable matches the text height, otherwise centers the line on the drawable.
   @Override
   public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metricsInt) {
      float size = this.size;
      Paint.FontMetrics metrics;
      // With null metrics, only the width is returned.
      if (metricsInt != null) {
         metrics = paint.getFontMetrics();
         float ascent = metrics.ascent;
         float descent = metrics.descent;
         float textHeight = Math.abs(descent) + Math.abs(ascent);
         // The values are compared after MathKt.roundToInt. For example, a size of 24.4 and a text
         // height of 24.0 both give 24, so the font metrics are kept.
         if (MathKt.roundToInt(size) == MathKt.roundToInt(textHeight)) {
            metricsInt.ascent = (int)ascent;
            metricsInt.descent = (int)descent;
            metricsInt.top = (int)metrics.top;
            metricsInt.bottom = (int)metrics.bottom;
         } else {
            float center = metrics.descent;
            // Example: ascent -20, descent 5 and size 24 give center -7.5. After truncation toward
            // zero, ascent and top become -19 and descent and bottom become 4.
            center = (center - metrics.ascent) / 2.0F + metrics.ascent;
            int upper = (int)(center - size / 2.0F);
            metricsInt.ascent = upper;
            metricsInt.top = upper;
            int lower = (int)(center + size / 2.0F);
            metricsInt.descent = lower;
            metricsInt.bottom = lower;
         }
      }

      return (int)size;
   }
}
