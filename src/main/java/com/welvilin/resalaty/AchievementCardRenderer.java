/*
 * Renders three achievement cards (certificate, modern, player) for one student from a PosterData
 * record and writes each as a PNG in the app cache directory. createCards makes a 1080-pixel-wide
 * bitmap per template and scales its canvas so each template draws in a 320×568 design space. All
 * three templates share the same helpers: paletteFor picks colours by rank, FontSet supplies
 * typefaces, drawAligned and drawFittedText place text, and drawFooter draws the organisation
 * line, icons and site address. The photo bitmap is read only by the player template.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.ranges.RangesKt;
import unnamed.MiscUtils;
import unnamed.PosterData;
import kotlin.text.StringsKt;
import unnamed.TextFormat;
import unnamed.TextUtil;
import androidx.core.content.res.ResourcesCompat;

public final class AchievementCardRenderer {
    /**
     * The order of the constants has no effect on output order; createCards lists the templates
     * explicitly.
     */
    public enum CardTemplate { CERT, PLAYER, MODERN }

    /**
     * DW×DH is the design canvas in abstract units, and SCALE maps it to pixels: 320×3.375 = 1080
     * and 568×3.375 ≈ 1917.
     */
    private static final float DW = 320f, DH = 568f, SCALE = 3.375f;
    private static final int OUT_W = 1080;

    /**
     * Single instance, needed because drawFooter is an instance method called from the static
     * templates.
     */
    public static final AchievementCardRenderer INSTANCE = new AchievementCardRenderer();

    private AchievementCardRenderer() {}

    /** ألوان المركز مع اسمه */
    public static final class ColorPalette {
        /**
         * Four shades ordered from lightest to darkest; the templates combine them into gradients,
         * medals and text colours.
         */
        private final int light, main, dark, deep;
        /**
         * Label drawn under the rank on the certificate medal.
         */
        private final String name;
        public ColorPalette(int light, int main, int dark, int deep, String name) {
            this.light = light; this.main = main; this.dark = dark; this.deep = deep; this.name = name;
        }
        public final int getLight() { return light; }
        public final int getMain()  { return main; }
        public final int getDark()  { return dark; }
        public final int getDeep()  { return deep; }
        public final String getName() { return name; }
    }

    /** الخطوط المستخدمة في البطاقات مع بدائل افتراضية عند تعذّر التحميل */
    public static final class FontSet {
        private final Typeface cairo, bold, serif, serifBold, kufi;

        /**
         * Each font is loaded separately and falls back when loading throws or returns null, so
         * one missing resource never prevents the others from loading or the card from rendering.
         */
        public FontSet(Context c) {
            Typeface loaded;
            try { loaded = ResourcesCompat.getFont(c, R.font.cairo); } catch (Exception e) { loaded = null; }
            this.cairo = (loaded != null) ? loaded : Typeface.DEFAULT;
            // Bold is derived from whichever cairo face was chosen, so it is also valid when only
            // the default typeface is available.
            this.bold = Typeface.create(cairo, Typeface.BOLD);

            try { loaded = ResourcesCompat.getFont(c, R.font.amiri); } catch (Exception e) { loaded = null; }
            this.serif = (loaded != null) ? loaded : Typeface.SERIF;
            try { loaded = ResourcesCompat.getFont(c, R.font.amiri_bold); } catch (Exception e) { loaded = null; }
            // Without its own bold resource, a bold style is derived from the serif face chosen
            // above.
            this.serifBold = (loaded != null) ? loaded : Typeface.create(serif, Typeface.BOLD);

            try { loaded = ResourcesCompat.getFont(c, R.font.reem_kufi); } catch (Exception e) { loaded = null; }
            // The Kufi face falls back to the bold Cairo face, not to a system font.
            this.kufi = (loaded != null) ? loaded : bold;
        }

        public final Typeface getCairo() { return cairo; }
        public final Typeface getBold() { return bold; }
        public final Typeface getSerif() { return serif; }
        public final Typeface getSerifBold() { return serifBold; }
        public final Typeface getKufi() { return kufi; }
    }

    /**
     * Produces a cache file for each template in the order CERT, MODERN, PLAYER and returns them
     * in that order. Each file name comes from the template name, so repeated calls overwrite the
     * same three files. photoBitmap must be non-null, because the player template reads its
     * dimensions directly.
     */
    public static ArrayList<File> createCards(Context ctx, PosterData data, Bitmap photoBitmap) {
        ArrayList<File> files = new ArrayList<File>();
        CardTemplate[] templates = {CardTemplate.CERT, CardTemplate.MODERN, CardTemplate.PLAYER};

        for (int tIdx = 0; tIdx < templates.length; tIdx++) {
            CardTemplate tpl = templates[tIdx];
            int w = OUT_W;
            // (int)(568 × 3.375) = 1917 pixels, so the design height maps exactly onto the bitmap,
            // just as 320 maps to OUT_W.
            int h = (int) (DH * SCALE);
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // From here on every drawing call uses design units, and 1 unit equals 3.375 pixels.
            canvas.scale(SCALE, SCALE);
            // Fonts are reloaded for every template because the FontSet is created inside the
            // loop.
            FontSet fonts = new FontSet(ctx);
            // Chooses feminine or masculine wording; only the certificate and modern templates
            // receive it.
            boolean f = GenderHelper.isFemaleStudent(ctx);

            switch (tpl) {
                case CERT:
                    drawCertTemplate(canvas, ctx, fonts, data, f); break;
                case PLAYER:
                    drawPlayerTemplate(canvas, ctx, fonts, data, photoBitmap); break;
                case MODERN:
                    drawModernTemplate(canvas, ctx, fonts, data, f); break;
            }

            File file = new File(ctx.getCacheDir(), "achieve_" + tpl.name().toLowerCase(Locale.ROOT) + ".png");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 95, fos);
            } catch (IOException e) {
                // A write failure ends the whole call and discards the list, even when earlier
                // files were already written.
                throw sneakyThrow(e);
            }
            // The full-size bitmap is released once it is on disk, so only one card's pixels are
            // in memory at a time.
            bmp.recycle();
            files.add(file);
        }
        return files;
    }

    // Propagates checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original checked exception is thrown
        // unchanged. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)" so the compiler treats the branch as terminating.
        throw (T) thrown;
    }

    // ─── مساعدات لوحة الألوان ──────────────────────────────────────────────────────────────────
    public static ColorPalette paletteFor(int rank) {
        // Ranks 1 to 3 each get their own palette; any other value, including 0, negative ranks or
        // 4 and above, shares the default palette.
        return switch (rank) {
            case 1 -> new ColorPalette(0xFFF7D774, 0xFFD4A017, 0xFF8A6508, 0xFF2A1F05, "ذهبي");
            case 2 -> new ColorPalette(0xFFF1F3F7, 0xFFA9B0BC, 0xFF5F6673, 0xFF1E2126, "فضّي");
            case 3 -> new ColorPalette(0xFFE7A96F, 0xFFB8733A, 0xFF8C5226, 0xFF2A170A, "برونزي");
            default -> new ColorPalette(0xFF9AA0E0, 0xFF4C53A4, 0xFF2F358F, 0xFF14173A, "متفوّق");
        };
    }

    // ─── مساعدات التنسيق ────────────────────────────────────────────────────────────────────
    public static String arabicOrdinal(int n) {
        // Only 1 to 10 have words; every other value (0, negatives, 11+) falls back to its decimal
        // digits.
        return switch (n) {
            case 1 -> "الأول"; case 2 -> "الثاني"; case 3 -> "الثالث"; case 4 -> "الرابع";
            case 5 -> "الخامس"; case 6 -> "السادس"; case 7 -> "السابع"; case 8 -> "الثامن";
            case 9 -> "التاسع"; case 10 -> "العاشر";
            default -> String.valueOf(n);
        };
    }
    public static String academicYear() {
        // The range depends on the device clock and default time zone at the moment of the call.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // العام الدراسي يبدأ في سبتمبر
        if (now.get(Calendar.MONTH) >= Calendar.SEPTEMBER) {
            return TextFormat.joinNumbers("العام الدراسي ", year, year + 1, "\u2013");
        }
        return TextFormat.joinNumbers("العام الدراسي ", year - 1, year, "\u2013");
    }
    /**
     * maxW of 0 or less disables fitting. Otherwise the size shrinks in 0.5 steps until the text
     * fits or reaches 8. For example, a 28-size name measuring 300 against maxW 250 must drop to
     * about 23.3, so the loop stops at 23.0.
     */
    public static void drawFittedText(Canvas ctx, String text, float x, float y, TextPaint paint, Paint.Align align, float maxW) {
        paint.setTextAlign(align);
        if (maxW > 0) {
            while (paint.measureText(text) > maxW && paint.getTextSize() > 8f) paint.setTextSize(paint.getTextSize()-0.5f);
        }
        ctx.drawText(text, x, y, paint);
    }
    // ─── رسم نص: 0x20 في flags = توسيط، 0x40 = بلا حدّ أقصى للعرض ──────────────────────────
    public static void drawAligned(AchievementCardRenderer renderer, Canvas ctx, String text, float x, float y, TextPaint paint, Paint.Align align, float maxW, int flags) {
        // Callers that pass a null align always set 0x20, so the null never reaches the paint. The
        // values used are 32 (centre, keep the limit), 64 (keep align, no limit) and 96 (centre,
        // no limit).
        Paint.Align resolvedAlign = (flags & 0x20) != 0 ? Paint.Align.CENTER : align;
        float resolvedMax = (flags & 0x40) != 0 ? 0f : maxW;
        drawFittedText(ctx, text, x, y, paint, resolvedAlign, resolvedMax);
    }

    // ─── إنشاء TextPaint ────────────────────────────────────────────────────────────────────
    public static TextPaint createPaint(Typeface tf, float sz, int col) {
        // The anti-alias flag is set at construction so every caller gets smooth glyph edges.
        TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(tf); p.setTextSize(sz); p.setColor(col);
        return p;
    }

    // ════════════════════════════════════════════════════════════════════════════════════════════
    // التذييل: اسم المجموعة، ثم أيقونات التواصل من اليمين إلى اليسار يليها رابط الموقع.
    // ════════════════════════════════════════════════════════════════════════════════════════════
    public final void drawFooter(Context ctx, Canvas canvas, FontSet fonts, float y, int col, Float rightX) {
        // Label and address paints share the caller's colour; the address is slightly smaller and
        // partly transparent.
        TextPaint labelP = createPaint(fonts.getBold(), 11f, col);

        TextPaint rankP = createPaint(fonts.getBold(), 9.5f, col);
        rankP.setAlpha(200);

        // Strips one leading scheme and a trailing slash so only the host and path are shown.
        // removePrefix leaves the string unchanged when the prefix is absent, so only one of the
        // two schemes is ever removed.
        String urlShort = StringsKt.removeSuffix(
                StringsKt.removePrefix(StringsKt.removePrefix(AppCloner.getUrl(), "https://"), "http://"), "/");

        List<Integer> icons = Arrays.asList(
                R.drawable.ic_whatsapp, R.drawable.ic_instagram, R.drawable.ic_facebook, R.drawable.ic_website);

        // Total row width: 4 circles of 15, 3 gaps of 5, and an 8 gap before the address, which is
        // 83 plus the address width.
        float groupW = rankP.measureText(urlShort) + ((icons.size() - 1) * 5f + icons.size() * 15f + 8f);
        // Without an anchor, the row's right edge is half its width right of the design centre
        // (160), which centres the whole row.
        float right = rightX != null ? rightX.floatValue() : groupW / 2f + 160f;

        if (rightX != null) {
            // Anchored right when a right edge is given; otherwise centred at 160 with no width
            // limit (flags 96).
            drawAligned(this, canvas, "شركة الأفق التعليمية", rightX, y, labelP, Paint.Align.RIGHT, 0f, 64);
        } else {
            drawAligned(this, canvas, "شركة الأفق التعليمية", 160f, y, labelP, null, 0f, 96);
        }

        float x = right;
        // The icon row sits 15 units below the label baseline, and cy is the circle centre.
        float cy = y + 15f;

        Paint gP = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Keeps the caller's RGB but replaces its alpha with 0x24, giving a faint backing disc
        // behind each icon.
        gP.setColor((col & 0xFFFFFF) | 0x24000000);

        for (int iconId : icons) {
            // Icons run right to left: each disc's right edge is at x, and x moves left by 20 (15
            // diameter plus 5 gap).
            float cx = x - 7.5f;
            canvas.drawCircle(cx, cy, 7.5f, gP);

            Drawable dr = ctx.getDrawable(iconId);
            if (dr != null) {
                // mutate() gives this drawable its own state, so the tint does not leak into other
                // users of the same resource.
                Drawable drawable = dr.mutate();
                if (drawable != null) {
                    drawable.setTint(col);
                    // The icon is rasterised at device pixels: (int)(9 × 3.375) = 30 pixels, which
                    // is about 8.9 units once scaled back.
                    int iconPx = (int) (9f * SCALE);
                    canvas.save();
                    // Moves to the top-left of a 9-unit square centred in the 7.5-radius disc,
                    // then undoes SCALE so the bounds below are in pixels.
                    canvas.translate(cx - 4.5f, cy - 4.5f);
                    canvas.scale(1f / SCALE, 1f / SCALE);
                    drawable.setBounds(0, 0, iconPx, iconPx);
                    drawable.draw(canvas);
                    canvas.restore();
                }
            }
            x -= 20f;
        }

        // After four icons x is right − 80, so x + 5 is the last disc's left edge. The address is
        // right-aligned 8 units further left, at right − 83, which matches the width used in
        // groupW.
        drawAligned(this, canvas, urlShort, x + 5f - 8f, cy + 3.5f, rankP, Paint.Align.RIGHT, 0f, 64);
    }

    // ════════════════════════════════════════════════════════════════════════════════════════════
    // القالب: الشهادة الكلاسيكية
    // ════════════════════════════════════════════════════════════════════════════════════════════
    private static void drawCertTemplate(Canvas canvas, Context ctx, FontSet fonts, PosterData data, boolean f) {
        // Ranks outside 1–3 receive the default palette, and the medal still shows the raw rank
        // number.
        ColorPalette palette = paletteFor(data.getRank());
        float cW = DW, cH = DH;

        // 1) paper background with a double frame
        canvas.drawColor(0xFFFBF7EE);

        Paint insetP = new Paint(Paint.ANTI_ALIAS_FLAG);
        insetP.setStyle(Paint.Style.STROKE);
        insetP.setColor(0xFFC9A24B);
        insetP.setStrokeWidth(2f);
        // Outer frame inset 13 units on all sides; the second, half-transparent frame sits 5.5
        // units inside it with a smaller corner radius.
        canvas.drawRoundRect(new RectF(13f, 13f, cW - 13f, cH - 13f), 18f, 18f, insetP);

        insetP.setColor(0x80C9A24B);
        insetP.setStrokeWidth(1f);
        canvas.drawRoundRect(new RectF(18.5f, 18.5f, cW - 18.5f, cH - 18.5f), 14f, 14f, insetP);

        // 2) header
        TextPaint mP = createPaint(fonts.getKufi(), 15f, 0xFF8A6A25);
        mP.setLetterSpacing(0.066f);
        drawAligned(INSTANCE, canvas, "أكاديمية الأفق", cW / 2f, 60f, mP, null, 0f, 96);

        Paint dP = new Paint();
        dP.setColor(0xFFC9A24B);
        // A 60-unit rule, 1 unit thick, centred under the header.
        canvas.drawRect(cW / 2f - 30f, 72f, cW / 2f + 30f, 73f, dP);

        // 3) title
        drawAligned(INSTANCE, canvas, "شهادة تفوّق", cW / 2f, 112f,
                createPaint(fonts.getSerifBold(), 30f, 0xFF3A2E1A), null, 0f, 96);

        // 4) greeting
        drawAligned(INSTANCE, canvas, "يُسعدنا أن نهنّئ", cW / 2f, 146f,
                createPaint(fonts.getSerif(), 15f, 0xFF6B5A3A), null, 0f, 96);

        // 5) student name
        drawAligned(INSTANCE, canvas, data.getName(), cW / 2f, 182f,
                createPaint(fonts.getSerifBold(), 28f, 0xFF1B1E3A), null, 250f, 32);

        // 6) rank and average paragraph
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Gendered phrasing from f; the rank phrase is appended with its start index recorded so
        // only that span is bolded.
        sb.append(f ? "لحصولها على " : "لحصوله على ");
        int a = sb.length();
        sb.append("المركز " + arabicOrdinal(data.getRank()));
        sb.setSpan(new StyleSpan(Typeface.BOLD), a, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(f ? " في صفّها\nبمعدّلٍ عامّ " : " في صفّه\nبمعدّلٍ عامّ ");
        int b = sb.length();
        // The average is wrapped in Unicode first-strong and pop directional isolates, so its
        // digits and symbols keep their own order inside the right-to-left sentence.
        sb.append("\u2068" + data.getAverageText() + "\u2069"); // FSI/PDI
        sb.setSpan(new StyleSpan(Typeface.BOLD), b, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextPaint aP = createPaint(fonts.getSerif(), 16f, 0xFF5A4A2E);
        // Layout width 320 − 68 = 252; translating by 34 below leaves equal 34-unit margins. The
        // text's own newline forces the second line.
        StaticLayout l = StaticLayout.Builder.obtain(sb, 0, sb.length(), aP, (int)(cW - 68))
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0, 1.25f)
            .build();
        canvas.save();
        canvas.translate(34f, 196f);
        l.draw(canvas);
        canvas.restore();

        float midX = cW / 2f;
        float medY = 424f;

        Paint rP = new Paint(Paint.ANTI_ALIAS_FLAG);
        rP.setStyle(Paint.Style.STROKE);
        rP.setStrokeWidth(2f);
        rP.setColor(palette.getMain());
        rP.setPathEffect(new DashPathEffect(new float[]{3f, 5f}, 0f));
        // Dashed ring (3 on, 5 off) at radius 44 around the medal centre at (160, 424).
        canvas.drawCircle(midX, medY, 44f, rP);

        // A translucent disc offset 3 units down acts as the medal's drop shadow, so it must be
        // drawn before the gradient disc.
        canvas.drawCircle(midX, medY + 3f, 38f, MiscUtils.newPaint(Paint.ANTI_ALIAS_FLAG, 0x33000000));

        Paint gP = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient centre is shifted to (147, 409), up and left of the medal centre, and its
        // radius of 60 exceeds the disc's 38, so the highlight sits at the upper left.
        gP.setShader(new RadialGradient(160f - 13f, 424f - 15f, 60f,
            new int[]{palette.getLight(), palette.getMain(), palette.getDark()},
            new float[]{0f, 0.6f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(midX, medY, 38f, gP);

        // Rank 2 uses dark digits because its palette is very light; other ranks use a pale
        // colour.
        int kC = (data.getRank() == 2) ? 0xFF2B2F38 : 0xFFFFF3E3;
        drawAligned(INSTANCE, canvas, String.valueOf(data.getRank()), midX, medY + 8f,
            createPaint(fonts.getBold(), 28f, kC), null, 0f, 96);
        drawAligned(INSTANCE, canvas, palette.getName(), midX, medY + 23f,
            createPaint(fonts.getBold(), 9f, kC), null, 0f, 96);

        TextPaint yP = createPaint(fonts.getSerif(), 12f, 0xFF8A6A25);
        // The year and the signature label share one baseline and paint, at the right and left
        // margins (34 units in). Flags 64 means no shrinking, so reusing yP is harmless.
        drawAligned(INSTANCE, canvas, academicYear(), cW - 34f, 510f, yP, Paint.Align.RIGHT, 0f, 64);
        drawAligned(INSTANCE, canvas, "إدارة المعهد", 34f, 510f, yP, Paint.Align.LEFT, 0f, 64);

        // footer and seal
        INSTANCE.drawFooter(ctx, canvas, fonts, 526f, 0xFF8A6A25, cW - 34f);

        // The seal is drawn after the footer, so it covers anything under its 104×104 box at the
        // lower left.
        try {
            Bitmap seal = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.achieve_seal);
            if (seal != null) {
                Paint sealP = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                sealP.setAlpha(225);
                canvas.drawBitmap(seal, null, new RectF(22f, 442f, 126f, 546f), sealP);
            }
        } catch (Exception e) { /* الشهادة تُرسم بلا ختم إن تعذّر تحميله */ }
    }

    // ════════════════════════════════════════════════════════════════════════════════════════════
    // القالب: بطاقة بالتدرج وصورة الطالب
    // ════════════════════════════════════════════════════════════════════════════════════════════
    private static void drawPlayerTemplate(Canvas canvas, Context ctx, FontSet fonts, PosterData data, Bitmap photoBitmap) {
        ColorPalette palette = paletteFor(data.getRank());
        float cW = DW, cH = DH;

        Paint bgP = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient axis runs from the top-left corner to (112, 568), giving a shallow diagonal
        // sweep from light to deep.
        bgP.setShader(new LinearGradient(0f, 0f, 112f, cH, new int[]{palette.getLight(), palette.getMain(), palette.getDark(), palette.getDeep()}, new float[]{0f, 0.38f, 0.7f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0f,0f,cW,cH,bgP);

        Paint dP = new Paint(Paint.ANTI_ALIAS_FLAG);
        dP.setColor(0x0FFFFFFF);
        dP.setStrokeWidth(2f);
        // Nearly transparent white diagonal stripes every 14 units. Starting at −568 and stopping
        // below 888 lets each slanted line, which spans 266.96 horizontally, cover the whole
        // width.
        for(float off = -cH; off < 888f; off += 14f){
            canvas.drawLine(off, cH, off + 266.96f, 0f, dP);
        }

        // Same contrast rule as the certificate: dark text only on the light rank-2 palette.
        int kC = (data.getRank() == 2) ? 0xFF1E2126 : 0xFFFFF6EC;
        drawAligned(INSTANCE, canvas, String.valueOf(data.getRank()), cW - 22f, 92f, createPaint(fonts.getBold(), 84f, kC), Paint.Align.RIGHT, 0f, 64);
        drawAligned(INSTANCE, canvas, "المركز", cW - 24f, 112f, createPaint(fonts.getBold(), 13f, kC), Paint.Align.RIGHT, 0f, 64);

        TextPaint bMuted = createPaint(fonts.getBold(), 11f, kC);
        bMuted.setAlpha(215);
        drawAligned(INSTANCE, canvas, "أكاديمية الأفق", 22f, 38f, bMuted, Paint.Align.LEFT, 0f, 64);
        // The class line passes rank and class size to TextFormat.joinNumbers with a separator.
        drawAligned(INSTANCE, canvas, TextFormat.joinNumbers("الصف · ", data.getRank(), data.getClassSize(), " من "), 22f, 55f, bMuted, Paint.Align.LEFT, 0f, 64);

        // Shadow disc 8 units lower and 3 units wider than the ring, drawn first so the ring
        // covers its top.
        canvas.drawCircle(cW/2f, 196f + 8f, 78f, MiscUtils.newPaint(Paint.ANTI_ALIAS_FLAG, 0x40000000));

        Paint rp = new Paint(Paint.ANTI_ALIAS_FLAG);
        rp.setShader(new LinearGradient(85f, 121f, 235f, 271f, palette.getLight(), palette.getMain(), Shader.TileMode.CLAMP));

        // Gradient ring of radius 75 with a deep-coloured disc of radius 70 inside it, which
        // leaves a 5-unit rim around the photo.
        canvas.drawCircle(cW/2f, 196f, 75f, rp);
        Paint rdP = new Paint(Paint.ANTI_ALIAS_FLAG);
        rdP.setColor(palette.getDeep());
        canvas.drawCircle(cW/2f, 196f, 70f, rdP);

        // square crop of the photo, drawn as a circle
        Bitmap img = photoBitmap;
        // Centre crop to the shorter side: for a 1200×900 photo, is = 900 and the crop starts at x
        // = 150, y = 0.
        int is = Math.min(img.getWidth(), img.getHeight());
        Bitmap sc = Bitmap.createBitmap(img, (img.getWidth()-is)/2, (img.getHeight()-is)/2, is, is);
        // (int)(140 × 3.375) = 472 pixels, so the photo fills a 140-unit circle at full output
        // resolution.
        int sz = (int) (140f * SCALE);
        if (sz < 1) sz = 1;
        Bitmap sc2 = Bitmap.createScaledBitmap(sc, sz, sz, true);
        Paint imgP = new Paint(Paint.ANTI_ALIAS_FLAG);
        imgP.setShader(new BitmapShader(sc2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        canvas.save();
        // The top-left (90, 126) plus the 70-unit radius puts the photo centre at (160, 196),
        // matching the ring.
        canvas.translate(90f, 126f);
        canvas.scale(1f / SCALE, 1f / SCALE); // بإحداثيات البكسل
        canvas.drawCircle(sz/2f, sz/2f, sz/2f, imgP);
        canvas.restore();

        // The name may shrink to fit 276 units (320 − 44) and is centred by flag 32.
        drawAligned(INSTANCE, canvas, data.getName(), cW / 2f, 312f, createPaint(fonts.getBold(), 24f, kC), null, cW - 44, 32);
        TextPaint subP = createPaint(fonts.getBold(), 12f, kC);
        subP.setAlpha(205);
        drawAligned(INSTANCE, canvas, academicYear(), cW / 2f, 332f, subP, null, 0f, 96);

        Paint dP2 = new Paint();
        // Rule colour is the text colour at alpha 0x59, spanning 264 units centred.
        dP2.setColor((kC & 0xFFFFFF) | 0x59000000);
        canvas.drawRect(cW / 2f - 132f, 350f, cW / 2f + 132f, 351f, dP2);

        List<Pair<String, String>> stats = Arrays.asList(
            new Pair<String, String>(StringsKt.removeSuffix(data.getAverageText(), "%"), "المعدّل"),
            new Pair<String, String>(String.valueOf(data.getQuizzes()), "اختباراً"),
            new Pair<String, String>(String.valueOf(data.getHours()), "ساعة موثّقة"));
        int sIdx = 0;
        for (Pair<String, String> s : stats) {
            int i = sIdx++;
            // Column centres at 252, 160 and 68, laid out right to left 92 units apart, so the
            // first stat sits at the right.
            float cX = 298f - 92f * i - 46f;
            drawAligned(INSTANCE, canvas, s.first, cX, 392f, createPaint(fonts.getBold(), 26f, kC), null, 0f, 96);
            TextPaint labelP = createPaint(fonts.getBold(), 10f, kC);
            labelP.setAlpha(205);
            drawAligned(INSTANCE, canvas, s.second, cX, 410f, labelP, null, 0f, 96);
        }

        // With no anchor the footer is centred, coloured to match the rank text.
        INSTANCE.drawFooter(ctx, canvas, fonts, 522f, kC, null);
    }

    // ════════════════════════════════════════════════════════════════════════════════════════════
    // القالب: البطاقة الحديثة
    // ════════════════════════════════════════════════════════════════════════════════════════════
    private static void drawModernTemplate(Canvas canvas, Context ctx, FontSet fonts, PosterData data, boolean f) {
        ColorPalette palette = paletteFor(data.getRank());

        canvas.drawColor(0xFFF6F4F0);

        Paint glowP = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowP.setShader(new RadialGradient(60f, 60f, 140f,
            (palette.getMain() & 0xFFFFFF) | 0x48000000, palette.getMain() & 0xFFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(60f, 60f, 140f, glowP);

        drawAligned(INSTANCE, canvas, "الأفق", 294f, 46f, createPaint(fonts.getBold(), 13f, 0xFF1B1E3A), Paint.Align.RIGHT, 0f, 64);

        // school-year pill
        TextPaint pillP = createPaint(fonts.getBold(), 11f, 0xFFFFFFFF);
        // Swaps the long prefix returned by academicYear for a shorter word; removePrefix leaves
        // the text intact if the prefix is absent.
        String yearLabel = "العام " + StringsKt.removePrefix(academicYear(), "العام الدراسي ");
        float pillW = pillP.measureText(yearLabel) + 20f;
        // The pill is 26 units tall with radius 13 (half its height), so its ends are fully round;
        // its width follows the text plus 10 of padding per side.
        canvas.drawRoundRect(new RectF(26f, 28f, pillW + 26f, 54f), 13f, 13f,
            MiscUtils.newPaint(Paint.ANTI_ALIAS_FLAG, 0xFF1B1E3A));
        drawAligned(INSTANCE, canvas, yearLabel, pillW / 2f + 26f, 45f, pillP, null, 0f, 96);

        // The name is limited to 268 units, which is the space between the 26-unit side margins.
        drawFittedText(canvas, data.getName(), 294f, 116f, createPaint(fonts.getBold(), 14f, 0xFF5B5F7A), Paint.Align.RIGHT, 268f);

        TextPaint bigP = createPaint(fonts.getBold(), 120f, 0xFF000000);
        // The vertical gradient spans y 128 to 234, roughly the glyph height of a 120-size digit
        // drawn on baseline 232.
        bigP.setShader(new LinearGradient(0f, 128f, 0f, 234f, palette.getLight(), palette.getDark(), Shader.TileMode.CLAMP));
        bigP.setTextAlign(Paint.Align.RIGHT);
        float rankW = bigP.measureText(String.valueOf(data.getRank()));
        canvas.drawText(String.valueOf(data.getRank()), 294f, 232f, bigP);

        TextPaint rankLabelP = createPaint(fonts.getBold(), 18f, 0xFF1B1E3A);
        // The rank label sits 10 units left of the big number's measured left edge, so wider
        // numbers push it further left.
        float labelX = 294f - rankW - 10f;
        drawAligned(INSTANCE, canvas, "المركز", labelX, 198f, rankLabelP, Paint.Align.RIGHT, 0f, 64);
        drawAligned(INSTANCE, canvas, arabicOrdinal(data.getRank()), labelX, 222f, rankLabelP, Paint.Align.RIGHT, 0f, 64);

        String prefix = f ? "على صفّها من " : "على صفّه من ";
        int classSize = data.getClassSize();
        // المعدود: مفرد حتى ٢، جمع من ٣ إلى ١٠، ومفرد منصوب من ١١
        String noun = f ? "طالبة" : "طالب";
        // Class sizes of 2 or less, including 0 and negatives, keep the plain singular.
        if (classSize > 2) {
            noun = 3 <= classSize && classSize < 11
                ? (f ? "طالبات" : "طلاب")
                : (f ? "طالبةً" : "طالباً");
        }
        drawAligned(INSTANCE, canvas, prefix + MiscUtils.numberWithText(classSize, " ", noun), 294f, 262f,
            createPaint(fonts.getCairo(), 14f, 0xFF5B5F7A), Paint.Align.RIGHT, 0f, 64);

        // average card with progress bar
        Paint cardP = MiscUtils.newPaint(Paint.ANTI_ALIAS_FLAG, 0xFFFFFFFF);
        cardP.setShadowLayer(9f, 0f, 3f, 0x14141C3C);
        canvas.drawRoundRect(new RectF(26f, 284f, 294f, 362f), 18f, 18f, cardP);
        drawAligned(INSTANCE, canvas, "المعدّل العام", 280f, 308f,
            createPaint(fonts.getBold(), 12f, 0xFF1B1E3A), Paint.Align.RIGHT, 0f, 64);
        drawAligned(INSTANCE, canvas, data.getAverageText(), 40f, 308f,
            createPaint(fonts.getBold(), 12f, palette.getDark()), Paint.Align.LEFT, 0f, 64);
        canvas.drawRoundRect(new RectF(40f, 329f, 280f, 339f), 5f, 5f,
            MiscUtils.newPaint(Paint.ANTI_ALIAS_FLAG, 0xFFEDEAE3));
        // The bar fills from the right across a 240-unit track. An average of 87.5 gives 280 − 210
        // = 70. The ratio is clamped to 0.03–1, so a zero average still shows a 7.2-unit sliver
        // and values over 100 stop at the track's left end.
        float fillLeft = 280f - 240f * RangesKt.coerceIn(data.getAverage() / 100f, 0.03f, 1f);
        Paint barP = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Gradient runs right to left to match the fill direction, light at the start of the bar.
        barP.setShader(new LinearGradient(280f, 0f, 40f, 0f, palette.getLight(), palette.getDark(), Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(fillLeft, 329f, 280f, 339f), 5f, 5f, barP);

        Paint tileP = MiscUtils.newPaint(Paint.ANTI_ALIAS_FLAG, 0xFFFFFFFF);
        List<Pair<String, String>> stats = Arrays.asList(
            new Pair<String, String>(String.valueOf(data.getQuizzes()), "اختباراً"),
            new Pair<String, String>(TextUtil.numberWithSuffix(data.getHours(), " س"), "دراسة موثّقة"));
        int sIdx = 0;
        for (Pair<String, String> s : stats) {
            int i = sIdx++;
            // Two 130-wide tiles with right edges at 294 and 156, spanning 164–294 and 26–156 with
            // an 8-unit gap, inside the same margins as the average card.
            float tileRight = 294f - i * 138f;
            RectF tile = new RectF(tileRight - 130f, 372f, tileRight, 428f);
            canvas.drawRoundRect(tile, 14f, 14f, tileP);
            drawAligned(INSTANCE, canvas, s.first, tile.centerX(), 398f,
                createPaint(fonts.getBold(), 18f, 0xFF1B1E3A), null, 0f, 96);
            drawAligned(INSTANCE, canvas, s.second, tile.centerX(), 416f,
                createPaint(fonts.getBold(), 10f, 0xFF5B5F7A), null, 0f, 96);
        }

        // Centred footer in the muted grey used for the secondary text.
        INSTANCE.drawFooter(ctx, canvas, fonts, 522f, 0xFF5B5F7A, null);
    }
}
