package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.LruCache;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.io.CloseableKt;
import unnamed.DispatchSupplier;
import unnamed.EmojiMatch;
import unnamed.EmojiSegmenter;
import kotlin.collections.CollectionsKt;
import unnamed.FailureResult2;
import kotlin.ranges.IntProgression;
import kotlin.Lazy;
import unnamed.LongHashing;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SegmenterConfig;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import unnamed.TreeNode;

/**
 * أدوات لاستبدال الإيموجي في النص بـ EmojiSpan يرسم صورها من assets/fluent
 */
public final class EmojiUtils {

    /**
     * Stays null until init runs; lookups, span application and asset loading all check it first.
     */
    private static Context appContext;

    /** نسبة تكبير موحّدة لحجم الإيموجي (~28dp @ TextSize 20dp) */
    public static final float SCALE = 1.4f;

    public static final EmojiUtils INSTANCE = new EmojiUtils();

    /** قائمة مفاتيح الإيموجي المتوفرة داخل assets/fluent (يُحمَّل كسولاً بأمان) */
    private static final Lazy sAvailableKeys = LazyKt.lazy(new DispatchSupplier(12));

    /** كاش الصور محدود بمجموع أحجامها بالبايت (16MB) */
    private static final BitmapLruCache sCache = new BitmapLruCache(1 << 24);

    private EmojiUtils() {}

    public static final Context getAppContext() {
        return appContext;
    }

    /** يفهرس مفاتيح assets مرة واحدة (مع معالجة آمنة لو assets فارغة/غير متاحة) */
    public static final HashSet<String> loadEmojiKeys() {
        Object result;
        try {
            final Context context = appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            // Any failure, including a missing context, ends in an empty key set, so hasEmojiAsset
            // returns false for every emoji.
            result = context.getAssets().list("fluent");
        } catch (Throwable e) {
            result = new FailureResult2(e);
        }
        String[] names = (String[]) (result instanceof FailureResult2 ? null : result);
        if (names == null) {
            names = new String[0];
        }
        final HashSet<String> out = new HashSet<>();
        for (final String n : names) {
            // Keys are stored without the .webp extension so they compare directly with
            // toEmojiFileKey output.
            out.add(StringsKt.removeSuffix(n, ".webp"));
        }
        return out;
    }

    /**
     * يحوّل الإيموجي إلى مفتاح ملف: نقاط الترميز بالست عشري مفصولة بـ _ مع حذف U+FE0F
     */
    public static String toEmojiFileKey(final String s) {
        final StringBuilder b = new StringBuilder();
        // Walks code points, not chars, so a surrogate pair becomes one hex group. Example:
        // U+1F44D U+1F3FB gives "1f44d_1f3fb", and U+2764 U+FE0F gives "2764".
        for (int i = 0; i < s.length(); ) {
            final int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == 0xFE0F) {
                continue;
            }
            if (b.length() > 0) {
                b.append('_');
            }
            // Hex digits are lowercase with no zero padding, so asset file names must follow the
            // same form.
            b.append(Integer.toHexString(cp));
        }
        return b.toString();
    }

    /** يعيد عدد الإيموجي إذا كان النص كله إيموجي، وإلا 0 */
    public static int countEmoji(final String text) {
        // The cheap containsEmoji check runs first so plain text never reaches the segmenter.
        if ((text == null || text.length() == 0) || !containsEmoji(text)) {
            return 0;
        }
        Object result;
        try {
            int version = SegmenterConfig.version;
            result = EmojiSegmenter.segment(text);
        } catch (Throwable e) {
            result = new FailureResult2(e);
        }
        final List<EmojiMatch> asUnicode = (List<EmojiMatch>) (result instanceof FailureResult2 ? null : result);
        // A segmenter failure or no matches counts as zero.
        if (asUnicode == null || asUnicode.isEmpty()) {
            return 0;
        }
        int covered = 0;
        for (final EmojiMatch unicode : asUnicode) {
            final IntProgression range = unicode.range;
            covered += range.getLast() + 1 - range.getFirst();
        }
        int visible = 0;
        for (int i = 0; i < text.length(); i++) {
            if (!LongHashing.isIgnorable(text.charAt(i))) {
                visible++;
            }
        }
        // The count is returned only if the matches cover every visible char. Example: two 2-char
        // emoji cover 4 of 4 chars and give 2, while "hi" plus one emoji covers 2 of 4 and gives
        // 0.
        return covered >= visible ? asUnicode.size() : 0;
    }

    /** يربط أي Spannable باستبدال الإيموجي بـ EmojiSpan وفق نطاقات الرموز المعروفة وبدون تداخل مع span قديم */
    public static void applyEmojiSpans(final Spannable spannable) {
        // Without a context the text is left as it is, including any existing EmojiSpans.
        if (appContext == null) {
            return;
        }
        // Old EmojiSpans are removed before the emoji check, so repeated calls never stack spans,
        // and text that no longer has emoji loses its stale spans.
        for (final EmojiUtils.EmojiSpan span : spannable.getSpans(0, spannable.length(), EmojiUtils.EmojiSpan.class)) {
            spannable.removeSpan(span);
        }
        if (!containsEmoji(spannable)) {
            return;
        }
        Object result;
        try {
            int version = SegmenterConfig.version;
            result = EmojiSegmenter.segment(spannable);
        } catch (Throwable e) {
            result = new FailureResult2(e);
        }
        for (final EmojiMatch match : (List<EmojiMatch>) (result instanceof FailureResult2 ? CollectionsKt.emptyList() : result)) {
            final String emojiType = match.emoji.getTitle();
            // Matches whose title starts with FlagSpinner.getFlag() keep their normal text
            // rendering.
            if (StringsKt.startsWith(emojiType, FlagSpinner.getFlag(), false)) {
                continue;
            }
            final IntProgression range = match.range;
            final int start = range.getFirst();
            final int end = range.getLast() + 1;
            // Ranges outside the current text or empty are skipped, since setSpan throws on
            // invalid bounds.
            if (start < 0 || end > spannable.length() || end <= start) {
                continue;
            }
            spannable.setSpan(new EmojiUtils.EmojiSpan(match.emoji), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** يعيد صورة الإيموجي من assets كـ BitmapDrawable مع كاش، أو null إن لم تتوفر */
    public static BitmapDrawable loadEmojiDrawable(final Context ctx, final String emojiStr) {
        // The key index is checked first, so a missing asset is never opened.
        if (!hasEmojiAsset(emojiStr)) {
            return null;
        }
        final String key = toEmojiFileKey(emojiStr);
        Bitmap bmp = sCache.get(key);
        if (bmp == null) {
            Object result;
            try {
                final Context context = appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                final InputStream in = context.getAssets().open("fluent/" + key + ".webp");
                try {
                    // The stream is closed on both the success and failure paths; any exception
                    // then becomes a null bitmap.
                    result = BitmapFactory.decodeStream(in);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(in, e);
                    throw e;
                }
                CloseableKt.closeFinally(in, null);
            } catch (Throwable e) {
                result = new FailureResult2(e);
            }
            final Bitmap decoded = (Bitmap) (result instanceof FailureResult2 ? null : result);
            // Failed decodes are not cached, so they are retried on every call.
            if (decoded != null) {
                sCache.put(key, decoded);
                bmp = decoded;
            } else {
                bmp = null;
            }
        }
        if (bmp == null) {
            return null;
        }
        final BitmapDrawable d = new BitmapDrawable(ctx.getResources(), bmp);
        d.getPaint().setFilterBitmap(true);
        return d;
    }

    /** هل توجد صورة لهذا الإيموجي داخل assets/fluent */
    public static boolean hasEmojiAsset(final String emoji) {
        // Returns false before init; the first call that gets past that check builds the key set,
        // once, under synchronization.
        return appContext != null && ((Set) sAvailableKeys.getValue()).contains(toEmojiFileKey(emoji));
    }

    public static void init(Context app) {
        // The application context outlives activities, so holding it statically pins none of them.
        appContext = app.getApplicationContext();
    }

    /** فحص سريع: أزواج بديلة أو رموز في النطاق U+2000..U+3300 */
    public static boolean containsEmoji(CharSequence s) {
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            // A loose pre-filter: any surrogate, or any char from U+2000 through U+3300, passes.
            // False positives only cost a segmenter run, and empty input returns false.
            if (Character.isSurrogate(c) || (c >= 0x2000 && c < 0x3301)) {
                return true;
            }
        }
        return false;
    }

    /** كاش يحسب حجم كل صورة بعدد بايتاتها */
    private static final class BitmapLruCache extends LruCache<String, Bitmap> {
        BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public final int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    }

    /** Span يرسم صورة الإيموجي بحجم مرتبط بحجم النص، ويوسّع ارتفاع السطر (fm.top/bottom) لتفادي القص الرأسي */
    public static final class EmojiSpan extends ReplacementSpan {
        private final TreeNode emojiInfo;
        private Drawable drawable;

        public EmojiSpan(final TreeNode emoji) {
            this.emojiInfo = emoji;
        }

        @Override
        public int getSize(final Paint paint, final CharSequence text, final int st, final int en, final Paint.FontMetricsInt fm) {
            // The 1.4 factor matches SCALE. Example: 20px text gives a 28px emoji, a half-height
            // of 15.4px and a width of (int) 30.24 = 30.
            final float textSize = paint.getTextSize() * 1.4f;
            if (fm != null) {
                final Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
                final float textCenter = (textFm.ascent + textFm.descent) / 2.0f;
                final float half = 0.55f * textSize;
                // Ascent and descent are centered on the text's own middle so the line grows
                // evenly above and below, and tall emoji are not clipped.
                fm.ascent = fm.top = (int) (textCenter - half);
                fm.descent = fm.bottom = (int) (textCenter + half);
            }
            return (int) (textSize * 1.08f);
        }

        @Override
        public void draw(final Canvas canvas, final CharSequence text, final int st, final int en, final float x, final int top, final int y, final int bottom, final Paint paint) {
            final float textSize = paint.getTextSize() * 1.4f;
            // The drawable comes from the installed provider, is loaded once and is kept on the
            // span. Until it loads, nothing is drawn, but the width is still reserved.
            if (drawable == null) {
                final EmojiUtils2.EmojiSetProvider provider = EmojiUtils2.getInstalledProvider();
                if (provider == null) {
                    return;
                }
                final Context context = EmojiUtils.getAppContext();
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("app");
                    throw null;
                }
                drawable = provider.getDrawable(emojiInfo, context);
                if (drawable == null) {
                    return;
                }
            }
            final Paint.FontMetrics fm = paint.getFontMetrics();
            final float cy = y + (fm.ascent + fm.descent) / 2f;
            // The 0.04 offset on each side of a square of textSize fills the 1.08 width reported
            // by getSize.
            final int left = (int) (x + textSize * 0.04f);
            final int t = (int) (cy - textSize / 2f);
            drawable.setBounds(left, t, left + (int) textSize, t + (int) textSize);
            // The drawable copies the paint's alpha, so faded text fades its emoji too.
            drawable.setAlpha(paint.getAlpha());
            drawable.draw(canvas);
        }
    }
}
