/*
 * LinearLayout that draws a filled rounded rectangle behind its children as a moving highlight.
 * hlSlot is a fractional child index, and its setter calls invalidate so the highlight is redrawn
 * at the new place. No highlight is drawn unless there are at least seven children.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

public final class HighlightLayout extends LinearLayout {
    private final Paint paint;
    private final RectF rect;
    private float hlSlot;
    private final float radius;

    public final float getHlSlot() {
        return hlSlot;
    }

    public final void setHlSlot(float value) {
        hlSlot = value;
        invalidate();
    }

    public HighlightLayout(Context context, int color, float radius) {
        super(context);
        context.getClass();
        this.radius = radius;
        paint = ViewHelper.createPaint(1, color);
        rect = new RectF();
        // The highlight starts on the child at index 3.
        hlSlot = 3.0F;

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.getClass();
        // With fewer than seven children the highlight is skipped, but the children are still
        // drawn by super.dispatchDraw.
        if (getChildCount() >= 7) {
            // Example: hlSlot 2.4 gives startIndex 2, endIndex 3 and fraction 0.4. With 7 children
            // and hlSlot 6.5, startIndex is 6 and endIndex is capped at 6, so the highlight stays
            // on the last child.
            int startIndex = androidx.core.math.MathUtils.clamp((int) hlSlot, 0, getChildCount() - 1);
            int nextIndex = startIndex + 1;
            int lastIndex = getChildCount() - 1;
            int endIndex = nextIndex > lastIndex ? lastIndex : nextIndex;
            float fraction = hlSlot - startIndex;
            View startChild = getChildAt(startIndex);
            View endChild = getChildAt(endIndex);

            // The highlight slides between the two neighbouring children by the fractional slot.
            float left = startChild.getLeft();
            float slotLeft = left + (endChild.getLeft() - startChild.getLeft()) * fraction;

            // The width, top and bottom all come from the start child, so only the horizontal
            // position is interpolated between the two children.
            rect.set(slotLeft, (float) startChild.getTop(),
                    slotLeft + (float) startChild.getWidth(), (float) startChild.getBottom());

            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        // Children are drawn after the rectangle, so the highlight appears behind them.
        super.dispatchDraw(canvas);
    }
}
