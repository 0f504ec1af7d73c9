package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

/**
 * BarChartView: the weekly-stats trend card's chart. One rounded bar per value (percentages,
 * 0 to 100, oldest first), drawn in the given color; the newest bar is fully opaque, older ones
 * lighter.
 */
public final class BarChartView extends View {
    private final float density;
    private final List<Double> values;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BarChartView(Context context, float density, int color, List<Double> values) {
        super(context);
        this.density = density;
        this.values = values;
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = values.size();
        if (n == 0) return;
        float gap = 6.0f * density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float barWidth = Math.max(1.0f, (width - gap * (n - 1)) / n);
        float radius = Math.min(barWidth / 2.0f, 4.0f * density);
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < n; i++) {
            double value = Math.max(0.0, Math.min(100.0, values.get(i)));
            // A 0% week still gets a 2dp stub so it reads as a bar.
            float barHeight = Math.max(2.0f * density, (float) (height * value / 100.0));
            float left = getPaddingLeft() + i * (barWidth + gap);
            float bottom = getPaddingTop() + height;
            rect.set(left, bottom - barHeight, left + barWidth, bottom);
            paint.setAlpha(i == n - 1 ? baseAlpha : baseAlpha * 11 / 20);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setAlpha(baseAlpha);
    }
}
