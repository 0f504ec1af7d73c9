/*
 * Paints a shadow band along one edge, from the start point to the edge point, by drawing a thin
 * rectangle in a rotated frame.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class EdgeShadowDrawer extends ShadowPart {
    public final EdgePoint edge;
    public final float startX;
    public final float startY;

    public EdgeShadowDrawer(EdgePoint edge, float startX, float startY) {
        this.edge = edge;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void draw(Matrix shadowMatrix, ShadowProperties shadowParams, int offset, Canvas canvas) {
        float edgeLength = (float) Math.hypot(this.edge.y - this.startY, this.edge.x - this.startX);
        RectF bounds = new RectF(0.0F, 0.0F, edgeLength, 0.0F);
        Matrix matrix = this.transform;
        matrix.set(shadowMatrix);
        // Pre-operations apply before shadowMatrix, so the rect is rotated to the edge direction,
        // then moved to the start, then mapped by the shadow matrix.
        matrix.preTranslate(this.startX, this.startY);
        matrix.preRotate(getAngle());

        // Grows the rect to offset tall, then shifts it so it spans y from -offset to 0; offset 6
        // gives -6..0 beside the edge line.
        bounds.bottom += (float) offset;
        bounds.offset(0.0F, -offset);

        // Fills the shared static array just before the gradient is built, which puts startColor
        // at the edge line (y 0) and endColor at the outer side.
        int[] colors = ShadowProperties.edgeColors;
        colors[0] = shadowParams.endColor;
        colors[1] = shadowParams.middleColor;
        colors[2] = shadowParams.startColor;

        Paint paint = (Paint) shadowParams.edgePaint;
        LinearGradient shader = new LinearGradient(
                bounds.left, bounds.top,
                bounds.left, bounds.bottom,
                colors,
                ShadowProperties.edgePositions,
                Shader.TileMode.CLAMP
        );
        paint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, paint);
        canvas.restore();
    }

    public final float getAngle() {
        // The atan of the slope yields degrees between -90 and 90; start (0,0) with edge (10,10)
        // gives 45, and a vertical edge divides by zero into infinity, giving 90 or -90.
        return (float) Math.toDegrees(Math.atan((this.edge.y - this.startY) / (this.edge.x - this.startX)));
    }
}
