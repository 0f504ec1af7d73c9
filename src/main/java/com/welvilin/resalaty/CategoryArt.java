/*
 * Chooses and paints artwork for announcement categories. categoryFor reduces a stored category,
 * an item kind and its text to one of six category names. CategoryDrawable paints the scene for
 * one name on each draw call. All shapes share one anti-aliased Paint that the helper methods
 * reconfigure, so each shape inherits whatever fill, colour, alpha or stroke the previous helper
 * call left; every shape must be preceded by the setup it needs.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Triple;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

/**
 * Procedurally drawn artwork for announcement categories, laid out on a 220x268 canvas
 * and scaled to fill the drawable's bounds.
 */
public final class CategoryArt {
    public static final CategoryArt INSTANCE = new CategoryArt();

    private CategoryArt() {}

    /**
     * The art category for an item: the given category when it is a known one, else one
     * guessed from keywords in the text. Articles without a more specific category count
     * as study.
     */
    public static String categoryFor(String raw, String kind, String text) {
        // Lowercasing before trimming turns both " Trip " and "TRIP" into "trip"; a null category
        // becomes the empty string, which matches nothing in the list.
        String c = raw != null ? StringsKt.trim(raw.toLowerCase(Locale.ROOT)).toString() : null;
        if (c == null) c = "";
        if (ArraysKt.asList(new String[]{"trip", "holiday", "results", "event", "study", "general"}).contains(c)) {
            // A stated "general" on an article is ignored so the article can fall through to
            // "study"; any other known name wins outright, e.g. raw "results" with kind "article"
            // returns "results".
            if (!c.equals("general") || !Intrinsics.areEqual(kind, "article")) return c;
        }
        if (text == null) text = "";
        // Articles stop here, so their text is never scanned for keywords.
        if (Intrinsics.areEqual(kind, "article")) return "study";
        // Keyword checks run in this order and the first match wins, so text holding both the trip
        // and the holiday keywords yields "trip"; matching is case-sensitive.
        if (StringsKt.contains(text, "\u0631\u062D\u0644", false)) return "trip";
        if (StringsKt.contains(text, "\u0639\u0637\u0644", false) || StringsKt.contains(text, "\u062F\u0648\u0627\u0645", false)) return "holiday";
        if (StringsKt.contains(text, "\u0646\u062A\u064A\u062C", false) || StringsKt.contains(text, "\u062A\u0643\u0631\u064A\u0645", false)) return "results";
        if (StringsKt.contains(text, "\u0641\u0639\u0627\u0644", false) || StringsKt.contains(text, "\u0648\u0631\u0634", false)) return "event";
        return "general";
    }

    /**
     * Paints the art for one category name; any name outside the five drawn cases, "general"
     * included, gets the default star-and-logo scene.
     */
    public static final class CategoryDrawable extends Drawable {
        private final String cat;
        private final Paint paint;
        private final Drawable logo;

        public CategoryDrawable(Context context, String cat) {
            this.cat = cat;
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            this.paint = new Paint(1);
            Drawable drawable = null;
            try {
                // The logo is loaded once here; if the lookup returns null or throws, logo stays
                // null and the default scene is drawn without it.
                Drawable loaded = context.getDrawable(R.drawable.logo2);
                if (loaded != null) {
                    drawable = loaded.mutate();
                }
            } catch (Exception ignored) {
            }
            this.logo = drawable;
        }

        @Override
        public final void draw(Canvas canvas) {
            Rect b = getBounds();
            if (b.isEmpty()) {
                return;
            }
            // Scale the 220x268 art to cover the bounds, centred and clipped.
            float scale = Math.max(b.width() / 220.0f, b.height() / 268.0f);
            // Example: for 440x268 bounds the scale is max(2.0, 1.0) = 2, so the art becomes
            // 440x536, is shifted up by 134 and loses 134 units at the top and bottom to the clip.
            // This save is undone by the restore after the switch, so the clip and transform do
            // not stay on the caller's canvas.
            canvas.save();
            canvas.clipRect(b);
            canvas.translate(b.left + ((b.width() - (220.0f * scale)) / 2.0f), b.top + ((b.height() - (268.0f * scale)) / 2.0f));
            canvas.scale(scale, scale);
            // Each case starts with fillWithShader over the whole 220x268 area, so the shapes are
            // drawn on top of a background.
            switch (this.cat) {
                case "holiday": {
                    float[] stops = {0.0f, 0.7f};
                    // Flags 30 set bits 2 and 8 but not 32, so the gradient runs from (60, 0) to
                    // (160, 268) and keeps the stops 0 and 0.7.
                    fillWithShader(canvas, linearGradientDefaults(new long[]{4285166281L, 4281283983L}, stops, 30));
                    setSolidColor(0.92f, 4294967295L);
                    canvas.drawRoundRect(new RectF(56.0f, 54.0f, 164.0f, 154.0f), 14.0f, 14.0f, this.paint);
                    setSolidColor(1.0f, 4294419995L);
                    // Rounded top band; the plain rectangle drawn next squares off its lower
                    // corners from y 70 to 80, so only the top corners stay rounded.
                    canvas.drawRoundRect(new RectF(56.0f, 54.0f, 164.0f, 80.0f), 14.0f, 14.0f, this.paint);
                    canvas.drawRect(56.0f, 70.0f, 164.0f, 80.0f, this.paint);
                    setSolidColor(1.0f, 4281283983L);
                    canvas.drawCircle(82.0f, 54.0f, 5.0f, this.paint);
                    canvas.drawCircle(138.0f, 54.0f, 5.0f, this.paint);
                    canvas.drawCircle(110.0f, 114.0f, 18.0f, this.paint);
                    setSolidColor(0.92f, 4294967295L);
                    // This circle overlaps the one just drawn at (110, 114), offset by (8, -6), so
                    // only a crescent of that circle stays visible.
                    canvas.drawCircle(118.0f, 108.0f, 14.0f, this.paint);
                    setSolidColor(0.6f, 4294967295L);
                    canvas.drawCircle(40.0f, 40.0f, 2.0f, this.paint);
                    canvas.drawCircle(186.0f, 80.0f, 2.5f, this.paint);
                    canvas.drawCircle(170.0f, 30.0f, 1.8f, this.paint);
                    break;
                }
                case "trip": {
                    // These colours are packed ARGB ints written as negative numbers, unlike the
                    // long values passed to the helpers.
                    fillWithShader(canvas, new RadialGradient(66.0f, 67.0f, 230.0f, new int[]{-539809, -2061806, -8765946}, new float[]{0.0f, 0.45f, 1.0f}, Shader.TileMode.CLAMP));
                    setSolidColor(0.55f, 4294961072L);
                    canvas.drawCircle(150.0f, 70.0f, 40.0f, this.paint);
                    setSolidColor(0.55f, 4284099589L);
                    // The back hill is drawn before the front hill so the nearer shape paints over
                    // it; each path closes along the canvas bottom at y 268.
                    Path backHill = new Path();
                    backHill.moveTo(0.0f, 190.0f);
                    backHill.quadTo(60.0f, 140.0f, 110.0f, 175.0f);
                    backHill.quadTo(160.0f, 210.0f, 220.0f, 160.0f);
                    backHill.lineTo(220.0f, 268.0f);
                    backHill.lineTo(0.0f, 268.0f);
                    backHill.close();
                    canvas.drawPath(backHill, this.paint);
                    setSolidColor(0.55f, 4281998339L);
                    Path frontHill = new Path();
                    frontHill.moveTo(0.0f, 218.0f);
                    frontHill.quadTo(80.0f, 180.0f, 150.0f, 210.0f);
                    frontHill.quadTo(190.0f, 225.0f, 220.0f, 205.0f);
                    frontHill.lineTo(220.0f, 268.0f);
                    frontHill.lineTo(0.0f, 268.0f);
                    frontHill.close();
                    canvas.drawPath(frontHill, this.paint);
                    // Both triangles are subpaths of one Path, so a single drawPath fills them
                    // with the front hill's colour, which is still set.
                    Path triangles = new Path();
                    triangles.moveTo(60.0f, 150.0f);
                    triangles.lineTo(74.0f, 124.0f);
                    triangles.lineTo(88.0f, 150.0f);
                    triangles.close();
                    triangles.moveTo(92.0f, 150.0f);
                    triangles.lineTo(102.0f, 132.0f);
                    triangles.lineTo(112.0f, 150.0f);
                    triangles.close();
                    canvas.drawPath(triangles, this.paint);
                    break;
                }
                case "event": {
                    // Three stops run diagonally, from the top right at (180, 0) to near the
                    // bottom left at (40, 268).
                    fillWithShader(canvas, linearGradient(new long[]{4280187502L, 4279122762L, 4278721576L}, 180.0f, 0.0f, 40.0f, 268.0f, new float[]{0.0f, 0.6f, 1.0f}));
                    setSolidColor(1.0f, 4278921779L);
                    canvas.drawRoundRect(new RectF(48.0f, 60.0f, 172.0f, 144.0f), 10.0f, 10.0f, this.paint);
                    // The same rectangle is drawn again in stroke style, giving the filled panel a
                    // 2-unit outline.
                    setStrokeStyle(4287620050L, 2.0f, 1.0f);
                    canvas.drawRoundRect(new RectF(48.0f, 60.0f, 172.0f, 144.0f), 10.0f, 10.0f, this.paint);
                    setStrokeStyle(4294419995L, 3.0f, 1.0f);
                    // The stroke style from the previous call stays set, so this path is drawn as
                    // an open polyline rather than filled.
                    Path trendLine = new Path();
                    trendLine.moveTo(64.0f, 120.0f);
                    trendLine.lineTo(84.0f, 98.0f);
                    trendLine.lineTo(102.0f, 112.0f);
                    trendLine.lineTo(124.0f, 82.0f);
                    trendLine.lineTo(148.0f, 108.0f);
                    canvas.drawPath(trendLine, this.paint);
                    setSolidColor(0.6f, 4287620050L);
                    canvas.drawRect(100.0f, 144.0f, 120.0f, 160.0f, this.paint);
                    setSolidColor(1.0f, 4294419995L);
                    canvas.drawCircle(40.0f, 190.0f, 5.0f, this.paint);
                    setSolidColor(1.0f, 4293216333L);
                    // Save and restore bracket the rotation, so only this small square is turned
                    // by 20 degrees about (174, 180), close to its centre.
                    canvas.save();
                    canvas.rotate(20.0f, 174.0f, 180.0f);
                    canvas.drawRoundRect(new RectF(170.0f, 176.0f, 179.0f, 185.0f), 2.0f, 2.0f, this.paint);
                    canvas.restore();
                    setSolidColor(1.0f, 4287620050L);
                    canvas.drawCircle(186.0f, 44.0f, 4.0f, this.paint);
                    break;
                }
                case "study": {
                    long[] colors = {4294703086L, 4293911756L};
                    Float f164 = Float.valueOf(164.0f);
                    Float f124 = Float.valueOf(124.0f);
                    Float f116 = Float.valueOf(116.0f);
                    Float f104 = Float.valueOf(104.0f);
                    Float f96 = Float.valueOf(96.0f);
                    Float f92 = Float.valueOf(92.0f);
                    Float f56 = Float.valueOf(56.0f);
                    // Flag 32 drops the stops, so the two colours spread evenly; with bits 2 and 8
                    // clear, the gradient runs from (90, 0) to (130, 268).
                    fillWithShader(canvas, linearGradientDefaults(colors, null, 32));
                    // Each page path is built twice, once filled and once outlined, because the
                    // fill and the outline need different Paint styles.
                    for (Boolean bool : CollectionsKt.listOf(new Boolean[]{true, false})) {
                        boolean left = bool.booleanValue();
                        setSolidColor(1.0f, 4294967295L);
                        canvas.drawPath(bookPagePath(left), this.paint);
                        setStrokeStyle(4291404363L, 2.0f, 1.0f);
                        canvas.drawPath(bookPagePath(left), this.paint);
                    }
                    Paint paint = this.paint;
                    Triple[] lines = new Triple[6];
                    // The spine is drawn before the next setStrokeStyle, so it takes the outline
                    // colour and width left by the right page's stroke.
                    canvas.drawLine(110.0f, 86.0f, 110.0f, 150.0f, paint);
                    setStrokeStyle(4290297040L, 2.0f, 1.0f);
                    // Text lines on the open pages: (start x, end x, y).
                    Triple line1 = new Triple(f56, f96, f92);
                    Triple line2 = new Triple(f56, f92, f104);
                    Triple line3 = new Triple(f56, f96, f116);
                    Triple line4 = new Triple(f124, f164, f92);
                    Triple line5 = new Triple(Float.valueOf(128.0f), f164, f104);
                    lines[5] = new Triple(f124, Float.valueOf(160.0f), f116);
                    lines[0] = line1;
                    lines[1] = line2;
                    lines[2] = line3;
                    lines[3] = line4;
                    lines[4] = line5;
                    // Each Triple gives a horizontal line from its first value to its second at
                    // the height of its third; the left-page lines start at x 56 and the
                    // right-page lines end near x 164.
                    for (Triple line : CollectionsKt.listOf(lines)) {
                        float startX = ((Number) line.getFirst()).floatValue();
                        float endX = ((Number) line.getSecond()).floatValue();
                        float y = ((Number) line.getThird()).floatValue();
                        canvas.drawLine(startX, y, endX, y, this.paint);
                    }
                    // setSolidColor resets the style to FILL, so the star is filled rather than
                    // outlined.
                    setSolidColor(0.9f, 4294419995L);
                    drawStar(canvas, 150.0f, 56.0f, 16.0f);
                    break;
                }
                case "results": {
                    fillWithShader(canvas, new RadialGradient(110.0f, 54.0f, 260.0f, new int[]{-12959866, -15000006}, new float[]{0.0f, 0.75f}, Shader.TileMode.CLAMP));
                    // The rays are stroked at 35% alpha, which is 89 after the int cast (0.35 *
                    // 255 = 89.25).
                    setStrokeStyle(4294419995L, 2.0f, 0.35f);
                    canvas.drawLine(110.0f, 40.0f, 110.0f, 20.0f, this.paint);
                    canvas.drawLine(150.0f, 52.0f, 162.0f, 38.0f, this.paint);
                    canvas.drawLine(70.0f, 52.0f, 58.0f, 38.0f, this.paint);
                    canvas.drawLine(168.0f, 88.0f, 188.0f, 88.0f, this.paint);
                    canvas.drawLine(52.0f, 88.0f, 32.0f, 88.0f, this.paint);
                    setSolidColor(1.0f, 4283192228L);
                    // The disc drawn next, centred at (110, 118) with radius 34, covers y 84 to
                    // 152, so this triangle's lower tip at y 104 is hidden and only its top shows.
                    Path ribbon = new Path();
                    ribbon.moveTo(88.0f, 60.0f);
                    ribbon.lineTo(110.0f, 104.0f);
                    ribbon.lineTo(132.0f, 60.0f);
                    ribbon.close();
                    canvas.drawPath(ribbon, this.paint);
                    setSolidColor(1.0f, 4294419995L);
                    canvas.drawCircle(110.0f, 118.0f, 34.0f, this.paint);
                    // The ring is stroked 9 units inside the disc's edge, and the star is filled
                    // at the same centre.
                    setStrokeStyle(4294959784L, 2.0f, 1.0f);
                    canvas.drawCircle(110.0f, 118.0f, 25.0f, this.paint);
                    setSolidColor(1.0f, 4294964190L);
                    drawStar(canvas, 110.0f, 118.0f, 14.0f);
                    break;
                }
                default: {
                    fillWithShader(canvas, linearGradientDefaults(new long[]{4283192228L, 4281283983L}, new float[]{0.0f, 0.7f}, 30));
                    setSolidColor(0.14f, 4294967295L);
                    // Faint grid of stars behind the logo badge.
                    for (float y = 13.0f; y < 268.0f; y += 26.0f) {
                        // Rows sit at y 13, 39, ..., 247 and columns at x 13, 39, ..., 195, which
                        // gives a 10 by 8 grid of 80 stars.
                        for (float x = 13.0f; x < 220.0f; x += 26.0f) {
                            drawStar(canvas, x, y, 9.0f);
                        }
                    }
                    setSolidColor(1.0f, 4294967295L);
                    // The filled disc and its stroked border share a centre and radius, so the
                    // border lies on the disc's edge.
                    canvas.drawCircle(110.0f, 100.0f, 44.0f, this.paint);
                    setStrokeStyle(4294419995L, 3.0f, 1.0f);
                    canvas.drawCircle(110.0f, 100.0f, 44.0f, this.paint);
                    Drawable drawable = this.logo;
                    if (drawable != null) {
                        // These bounds are in art units; the canvas scale and translation still
                        // apply, so the 56-unit logo square is centred on the disc at (110, 100).
                        drawable.setBounds(82, 72, 138, 128);
                        drawable.draw(canvas);
                    }
                    break;
                }
            }
            canvas.restore();
        }

        @Override // android.graphics.drawable.Drawable
        public final void setAlpha(int i) {
        }

        @Override // android.graphics.drawable.Drawable
        public final void setColorFilter(ColorFilter colorFilter) {
        }

        @Override // android.graphics.drawable.Drawable
        public final int getOpacity() {
            // -1 is PixelFormat.OPAQUE.
            return -1;
        }

        /**
         * Gradient from (x0, 0) to (x1, 268): flag 2 picks x0 60 instead of 90, flag 8 picks
         * x1 160 instead of 130, and flag 32 drops the stop positions.
         */
        public static LinearGradient linearGradientDefaults(long[] colors, float[] positions, int flags) {
            // Only bits 2, 8 and 32 are read; y always spans the full 268-unit height.
            return linearGradient(colors, (flags & 2) != 0 ? 60.0f : 90.0f, 0.0f, (flags & 8) != 0 ? 160.0f : 130.0f, 268.0f,
                    (flags & 32) != 0 ? null : positions);
        }

        public static LinearGradient linearGradient(long[] colors, float x0, float y0, float x1, float y1, float[] positions) {
            // Each long is narrowed to its low 32 bits, which LinearGradient reads as an ARGB
            // colour; null positions space the colours evenly, and non-null positions must match
            // the colours in length.
            ArrayList arrayList = new ArrayList(colors.length);
            for (long color : colors) {
                arrayList.add(Integer.valueOf((int) color));
            }
            int[] colorInts = CollectionsKt.toIntArray(arrayList);
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            return new LinearGradient(x0, y0, x1, y1, colorInts, positions, tileMode);
        }

        public final void fillWithShader(Canvas canvas, Shader shader) {
            this.paint.setStyle(Paint.Style.FILL);
            // Alpha returns to 255 because an earlier setSolidColor or setStrokeStyle may have
            // lowered it. The shader is cleared after the fill so that later shapes use a plain
            // colour.
            this.paint.setAlpha(255);
            this.paint.setShader(shader);
            canvas.drawRect(0.0f, 0.0f, 220.0f, 268.0f, this.paint);
            this.paint.setShader(null);
        }

        public final void setSolidColor(float alpha, long color) {
            this.paint.setShader(null);
            this.paint.setStyle(Paint.Style.FILL);
            // setColor comes first because it also replaces the alpha; setAlpha then applies the
            // fraction, e.g. 0.92 gives (int) 234.6 = 234.
            this.paint.setColor((int) color);
            this.paint.setAlpha((int) (alpha * 255.0f));
        }

        public final void setStrokeStyle(long color, float width, float alpha) {
            this.paint.setShader(null);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(width);
            this.paint.setColor((int) color);
            this.paint.setAlpha((int) (alpha * 255.0f));
            // Round caps and joins stay set on the shared Paint, but later fills are unaffected
            // because caps and joins only shape strokes.
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStrokeJoin(Paint.Join.ROUND);
        }

        /** Five-pointed star from ten vertices alternating between the outer and inner radius. */
        public final void drawStar(Canvas canvas, float cx, float cy, float radius) {
            Path path = new Path();
            // The ten points step by 36 degrees (π/5) from -90 degrees, so point 0 sits straight
            // above the centre at (cx, cy - radius), and the odd points sit at 45% of the radius
            // between the tips.
            for (int i = 0; i < 10; i++) {
                float r = i % 2 == 0 ? radius : 0.45f * radius;
                double angle = (i * 0.6283185307179586d) - 1.5707963267948966d;
                float cos = cx + ((float) (Math.cos(angle) * r));
                float sin = cy + ((float) (Math.sin(angle) * r));
                if (i == 0) {
                    path.moveTo(cos, sin);
                } else {
                    path.lineTo(cos, sin);
                }
            }
            path.close();
            canvas.drawPath(path, this.paint);
        }

        /**
         * The two pages mirror each other about x 110: both share the spine edge from (110, 150)
         * up to (110, 86), and their outer edges lie at x 42 and x 178 with curves between.
         */
        public static final Path bookPagePath(boolean left) {
            Path path = new Path();
            if (left) {
                path.moveTo(110.0f, 150.0f);
                path.cubicTo(90.0f, 136.0f, 64.0f, 134.0f, 42.0f, 140.0f);
                path.lineTo(42.0f, 76.0f);
                path.cubicTo(64.0f, 70.0f, 90.0f, 72.0f, 110.0f, 86.0f);
                path.close();
            } else {
                path.moveTo(110.0f, 150.0f);
                path.cubicTo(130.0f, 136.0f, 156.0f, 134.0f, 178.0f, 140.0f);
                path.lineTo(178.0f, 76.0f);
                path.cubicTo(156.0f, 70.0f, 130.0f, 72.0f, 110.0f, 86.0f);
                path.close();
            }
            return path;
        }
    }
}
