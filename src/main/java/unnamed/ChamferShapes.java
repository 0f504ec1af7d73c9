/*
 * Static helpers for octagonal visuals: dp to pixel conversion, alpha recoloring, and drawables
 * built from one octagon path in a 100-unit box that ShapeDrawable scales to its bounds. The
 * bordered and dashed octagons both size their insets and strokes through dpToPx, so they follow
 * screen density, and animateIn gives a view a short entrance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.welvilin.resalaty.SelfTestActivity;
import kotlin.ranges.RangesKt;

public final class ChamferShapes {
    public static final ChamferShapes INSTANCE = new ChamferShapes();

    public static final float CHAMFER_DP = 18.0f;

    public static final float EDGE_DP = 5.0f;

    private static final float OCT = 0.29f;

    private ChamferShapes() {
    }

    /**
     * Keeps the red, green and blue of i and sets alpha to f × 255, truncated and clamped: f = 0.5
     * gives 127, and f = 1.2 gives 306, which clamps to 255.
     */
    public static int withAlpha(float f, int i) {
        return Color.argb(RangesKt.coerceIn((int) (f * 255), 0, 255), Color.red(i), Color.green(i), Color.blue(i));
    }

    public static float dpToPx(Context context, float f) {
        // Dereferences context first, so a null argument fails here with a NullPointerException;
        // the result is dp times density, so 18 dp at density 2.0 is 36 px.
        context.getClass();
        return f * context.getResources().getDisplayMetrics().density;
    }

    // Octagon in a 100x100 box, each corner cut 29 units in from the edges.
    public static Path octagonPath() {
        Path path = new Path();
        path.moveTo(29.0f, 0.0f);
        path.lineTo(71.0f, 0.0f);
        path.lineTo(100.0f, 29.0f);
        path.lineTo(100.0f, 71.0f);
        path.lineTo(71.0f, 100.0f);
        path.lineTo(29.0f, 100.0f);
        path.lineTo(0.0f, 71.0f);
        path.lineTo(0.0f, 29.0f);
        path.close();
        return path;
    }

    public static ChamferParams createChamferParams(Context context, int i) {
        return createChamferParams(INSTANCE, context, i);
    }

    public static ChamferParams createChamferParams(ChamferShapes chamferShapes, Context context, int i) {
        chamferShapes.getClass();
        context.getClass();
        return new ChamferParams(dpToPx(context, CHAMFER_DP), dpToPx(context, 16.0f), i);
    }

    public static void animateIn(View view, long j) {
        view.getClass();
        // Starts the view transparent, 12% enlarged and 10 dp above its place, then animates all
        // four back to rest over 260 ms after a delay of j ms, decelerating strongly toward the
        // end.
        view.setAlpha(0.0f);
        view.setScaleX(1.12f);
        view.setScaleY(1.12f);
        Context context = view.getContext();
        context.getClass();
        view.setTranslationY(-dpToPx(context, 10.0f));
        view.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).translationY(0.0f).setStartDelay(j).setDuration(260L).setInterpolator(new DecelerateInterpolator(2.2f)).start();
    }

    public static ShapeDrawable createPathDrawable(Path path, int i) {
        // PathShape's standard size of 100 by 100 matches the octagonPath coordinates, so the path
        // is scaled to whatever bounds the drawable is given.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new PathShape(path, 100.0f, 100.0f));
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(i);
        return shapeDrawable;
    }

    // Filled octagon drawn over a slightly larger octagon that acts as its border.
    public static LayerDrawable createBorderedOctagon(Context context, int i, int i2) {
        context.getClass();
        // Layer 0 uses i2 and fills the full bounds, while layer 1 uses i and is inset on every
        // side, so i2 shows as a band around i; at density 1.5 the inset is 3.5 × 1.5 = 5.25,
        // truncated to 5 px.
        ShapeDrawable createPathDrawable = createPathDrawable(octagonPath(), i2);
        ShapeDrawable createPathDrawable2 = createPathDrawable(octagonPath(), i);
        int dpToPx = (int) dpToPx(context, 3.5f);
        LayerDrawable layerDrawable = new LayerDrawable(new ShapeDrawable[]{createPathDrawable, createPathDrawable2});
        layerDrawable.setLayerInset(1, dpToPx, dpToPx, dpToPx, dpToPx);
        return layerDrawable;
    }

    public static ShapeDrawable createDashedOutline(SelfTestActivity selfTestActivity, int i) {
        selfTestActivity.getClass();
        PathShape pathShape = new PathShape(octagonPath(), 100.0f, 100.0f);
        ShapeDrawable shapeDrawable = new ShapeDrawable(pathShape);
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(i);
        // Stroke style draws only the octagon's outline, 2 dp wide, with 5 dp dashes separated by
        // 5 dp gaps starting at phase 0.
        shapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        Paint paint2 = shapeDrawable.getPaint();
        INSTANCE.getClass();
        paint2.setStrokeWidth(dpToPx(selfTestActivity, 2.0f));
        Paint paint3 = shapeDrawable.getPaint();
        paint3.setPathEffect(new DashPathEffect(new float[]{dpToPx(selfTestActivity, 5.0f), dpToPx(selfTestActivity, 5.0f)}, 0.0f));
        return shapeDrawable;
    }
}
