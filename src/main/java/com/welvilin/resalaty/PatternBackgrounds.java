package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * خلفيات بنقش chat_pattern_tile المتكرر، مُلوَّن بالأبيض في الوضع الداكن وبالأسود في غيره.
 * صورة البلاطة تُنشأ مرة واحدة وتُخزَّن.
 */
public final class PatternBackgrounds {

    static private final float TILE_DP = 420f;   // طول ضلع البلاطة بوحدات dp
    /**
     * A single bitmap shared by every view. It is sized with the density of whichever context
     * created it first.
     */
    private static Bitmap cache;
    public static final PatternBackgrounds INSTANCE = new PatternBackgrounds();

    private PatternBackgrounds() {}

    /** يضع النقش المتكرر خلفيةً للعنصر. */
    public static void applyPatternBackground(View target) {
        Context context = target.getContext();
        Bitmap bitmap = cache;
        if (bitmap == null) {
            cache = bitmap = createTileBitmap(context);
            // On failure the cache stays null, so the next call tries again.
            if (bitmap == null) return;
        }
        boolean dark = ActivityLocaleHelper.isDarkMode(context);
        BitmapDrawable base = new BitmapDrawable(context.getResources(), bitmap);
        base.setTileModeX(Shader.TileMode.REPEAT);
        base.setTileModeY(Shader.TileMode.REPEAT);
        // ALPHA_8 stores only coverage, so SRC_IN keeps the tile's alpha and takes the whole color
        // from this white or black.
        base.setColorFilter(new PorterDuffColorFilter(dark ? 0xFFFFFFFF : 0xFF000000, PorterDuff.Mode.SRC_IN));
        // Roughly 6% (16/255) in dark mode and 5% (13/255) in light mode.
        base.setAlpha(dark ? 16 : 13);
        target.setBackground(base);
    }

    /**
     * يضع خلفية من طبقتين: لون ثابت وفوقه النقش المتكرر.
     */
    public static void applyPatternBackgroundWithColor(View listView, int bgColor) {
        Context context = listView.getContext();
        Bitmap bitmap = cache;
        if (bitmap == null) {
            cache = bitmap = createTileBitmap(context);
            if (bitmap == null) return; // no tile asset: leave background unchanged
        }
        boolean dark = ActivityLocaleHelper.isDarkMode(context);
        BitmapDrawable tile = new BitmapDrawable(context.getResources(), bitmap);
        tile.setTileModeX(Shader.TileMode.REPEAT);
        tile.setTileModeY(Shader.TileMode.REPEAT);
        tile.setColorFilter(new PorterDuffColorFilter(dark ? 0xFFFFFFFF : 0xFF000000, PorterDuff.Mode.SRC_IN));
        tile.setAlpha(dark ? 16 : 13);
        ColorDrawable solid = new ColorDrawable(bgColor);
        // Layer order is draw order: the solid color sits under the pattern.
        Drawable[] layers = { solid, tile };
        listView.setBackground(new LayerDrawable(layers));
    }

    /** يرسم بلاطة النقش في صورة ALPHA_8 مربعة (64px على الأقل)، أو يعيد null عند الفشل. */
    public static Bitmap createTileBitmap(Context context) {
        try {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.chat_pattern_tile);
            if (drawable == null) return null;
            float density = context.getResources().getDisplayMetrics().density;
            int width = (int) (TILE_DP * density);
            // The 64px floor applies only below a density of about 0.15.
            if (width < 64) width = 64;
            // At density 3.0, 420dp is 1260px, about 1.6 MB at one byte per pixel.
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ALPHA_8);
            drawable.setBounds(0, 0, width, width);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Throwable t) {
            // Throwable also catches OutOfMemoryError from the bitmap allocation.
            return null;
        }
    }

    /** يعيد صورة البلاطة المخزّنة، وينشئها إن لم تكن موجودة. */
    public static Bitmap getOrCreateTileBitmap(Context context) {
        Bitmap bitmap = cache;
        if (bitmap != null) return bitmap;
        return cache = createTileBitmap(context);
    }
}
