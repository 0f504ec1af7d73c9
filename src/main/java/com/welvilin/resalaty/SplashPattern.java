/*
 * Draws a faint background of scattered school icons and text glyphs on a staggered grid. It
 * leaves a round area near the upper middle empty and fades marks in with distance from it. Every
 * draw reseeds the random generator with 7, so jitter, size, rotation and the icon or glyph choice
 * come out the same on each redraw. setTint and setStrength change the color and overall opacity,
 * then invalidate.
 */
package com.welvilin.resalaty;

import kotlin.ranges.RangesKt;
import androidx.core.content.res.ResourcesCompat;

/**
 * نمط خلفية خافت من رموز ومعادلات مدرسية، يبقى وسط الشاشة العلوي خالياً منه.
 */
public final class SplashPattern extends android.view.View {

    private final android.graphics.Paint paint;
    private final int[] icons = {ResourceIds.DrawableRes.ic_edu_bulb, ResourceIds.DrawableRes.ic_edu_atom, ResourceIds.DrawableRes.ic_edu_book, ResourceIds.DrawableRes.ic_edu_pen};
    private final String[] glyphs = {"π", "E=mc²", "أ ب", "∑", "√x", "Δ"};
    private int tint = 0xFF4C53A4;
    private float strength = 0.06f;

    public SplashPattern(android.content.Context c, android.util.AttributeSet a) {
        super(c, a);
        paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        android.graphics.Typeface tf = null;
        // A failed font load is swallowed, and the paint falls back to the default bold face.
        try { tf = ResourcesCompat.getFont(c, ResourceIds.FontRes.cairo); } catch (Exception ignored) { }
        paint.setTypeface(tf != null ? tf : android.graphics.Typeface.DEFAULT_BOLD);
        paint.setFakeBoldText(true);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
    }

    /** لون الرموز. */
    public void setTint(int c) { tint = c; invalidate(); }
    /** قوة النموذج 0..1. */
    public void setStrength(float s) { strength = s; invalidate(); }
    public float getStrength() { return strength; }
    public int getTint() { return tint; }

    @Override public final void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        float w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;

        // المركز خالٍ من النموذج، ويظهر تدريجياً بالابتعاد عنه.
        float cx = w / 2f, cy = h * 0.42f;
        // Marks within 150 dp of the centre are hidden and reach full strength 170 dp further out;
        // the centre sits at 42% of the height.
        float cleanR = 150f * d, fade = 170f * d;
        float pitch = 86f * d;
        // The fixed seed keeps the layout identical across redraws. All four random draws per cell
        // happen before the visibility test, so hidden cells still advance the sequence and
        // visible marks don't shift.
        kotlin.random.Random rng = kotlin.random.RandomKt.Random(7);
        int row = 0, idx = 0;
        // Rows step by 0.86 pitch and alternate offsets of 0.4 and 0.9 pitch; both loops run one
        // pitch past the edges so jittered marks still cover the border.
        for (float y = pitch * 0.5f; y < h + pitch; y += pitch * 0.86f, row++) {
            float xoff = (row % 2 == 0 ? 0.4f : 0.9f) * pitch;
            for (float x = xoff; x < w + pitch; x += pitch) {
                float jx = x + (rng.nextFloat() - 0.5f) * pitch * 0.35f;
                float jy = y + (rng.nextFloat() - 0.5f) * pitch * 0.35f;
                float dist = (float) Math.hypot(jx - cx, jy - cy);
                // k is 0 inside the clear circle and 1 beyond 320 dp; a mark 235 dp away gets k
                // 0.5 and, at strength 0.06, alpha (int)(0.06·0.5·255) = 7.
                float k = RangesKt.coerceIn((dist - cleanR) / fade, 0f, 1f);
                // Size is 18 to 27 dp because nextInt's upper bound is exclusive; rotation stays
                // within ±20°.
                float size = (18 + rng.nextInt(0, 10)) * d;
                float rot = (rng.nextFloat() - 0.5f) * 40f;
                if (k > 0f) {
                    int a = (int) (strength * k * 255f);
                    canvas.save();
                    canvas.rotate(rot, jx, jy);
                    // Every third cell (idx 2, 5, 8…) is a glyph chosen by idx / 3, and the rest
                    // cycle through the icons; idx also advances for hidden cells, so the mix
                    // doesn't depend on the clear area.
                    if (idx % 3 == 2) {
                        paint.setColor(tint); paint.setAlpha(a); paint.setTextSize(size * 0.8f);
                        // The baseline is lowered by 0.28 of the size so the centred text sits
                        // around the mark's point.
                        canvas.drawText(glyphs[(idx / 3) % glyphs.length], jx, jy + size * 0.28f, paint);
                    } else {
                        android.graphics.drawable.Drawable dr = getContext().getDrawable(icons[idx % icons.length]);
                        if (dr != null) {
                            // mutate gives this drawable its own state, so the tint and alpha set
                            // here don't carry over to other uses of the same resource.
                            android.graphics.drawable.Drawable mutated = dr.mutate();
                            if (mutated != null) {
                                mutated.setTint(tint); mutated.setAlpha(a);
                                float half = (int) (size / 2);
                                mutated.setBounds((int) (jx - half), (int) (jy - half), (int) (jx + half), (int) (jy + half));
                                mutated.draw(canvas);
                            }
                        }
                    }
                    // Undoes this mark's rotation so the next mark starts from an unrotated
                    // canvas.
                    canvas.restore();
                }
                idx++;
            }
        }
    }
}
