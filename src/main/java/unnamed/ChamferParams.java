package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.LayoutDirection;

/**
 * Solid card background of the self-test screens: the two corners on the start side are cut
 * diagonally by {@code chamfer} px and the two end-side corners are rounded by {@code radius} px.
 * ChamferShapes.createChamferParams builds it; two stacked with an end inset give the cards' shadow
 * strip.
 */
public final class ChamferParams extends Drawable {
    private final float chamfer;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ChamferParams(float chamfer, float radius, int color) {
        this.chamfer = chamfer;
        this.radius = radius;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        buildPath(bounds);
    }

    @Override
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        buildPath(getBounds());
        return true;
    }

    private void buildPath(Rect b) {
        path.reset();
        float l = b.left, t = b.top, r = b.right, bt = b.bottom;
        float c = Math.min(chamfer, Math.min(b.width(), b.height()) / 2f);
        float rad = Math.min(radius, Math.min(b.width(), b.height()) / 2f);
        boolean rtl = getLayoutDirection() == LayoutDirection.RTL;
        // Start side is the left in LTR and the right in RTL.
        if (!rtl) {
            path.moveTo(l + c, t);
            path.lineTo(r - rad, t);
            path.arcTo(new RectF(r - 2 * rad, t, r, t + 2 * rad), -90f, 90f);
            path.lineTo(r, bt - rad);
            path.arcTo(new RectF(r - 2 * rad, bt - 2 * rad, r, bt), 0f, 90f);
            path.lineTo(l + c, bt);
            path.lineTo(l, bt - c);
            path.lineTo(l, t + c);
        } else {
            path.moveTo(l + rad, t);
            path.lineTo(r - c, t);
            path.lineTo(r, t + c);
            path.lineTo(r, bt - c);
            path.lineTo(r - c, bt);
            path.lineTo(l + rad, bt);
            path.arcTo(new RectF(l, bt - 2 * rad, l + 2 * rad, bt), 90f, 90f);
            path.lineTo(l, t + rad);
            path.arcTo(new RectF(l, t, l + 2 * rad, t + 2 * rad), 180f, 90f);
        }
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        if (path.isEmpty()) {
            buildPath(getBounds());
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
