/*
 * Turns emoji in text into drawn images and decides which emoji the app offers and accepts. init
 * stores the application context. applyEmojiSpans segments a Spannable and attaches EmojiSpan
 * objects, and each span's draw asks the installed EmojiSetProvider for a drawable. That drawable
 * is a decoded assets/fluent image from a byte-limited cache, a spinner drawable for one flag, or
 * otherwise the wrapped provider's drawable. Constructing an EmojiSetProvider installs it in a
 * static volatile field; its categories are filtered by isAllowed, reordered for the flag category
 * and extended by insertVariants. EmojiInputFilter applies the same allow rules to typed text
 * through isInLibraryCores.
 */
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
import android.icu.text.BreakIterator;
import android.text.InputFilter;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import unnamed.BlockedCallback;
import unnamed.CodePointPredicate;
import kotlin.comparisons.ComparisonsKt;
import unnamed.EmojiProvider;
import unnamed.EmojiSource;
import unnamed.EmojiTableInitializer;
import kotlin.collections.SetsKt;
import unnamed.EmptyMapHolder;
import unnamed.FlagSortSelector;
import kotlin.collections.IndexedValue;
import unnamed.LazyInitializer;
import unnamed.LocalizedListProvider;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * أدوات لاستبدال الإيموجي في النص بـ EmojiSpan يرسم صورها من assets/fluent
 * Also the emoji filter (which emoji are offered and accepted) and the installed EmojiSetProvider.
 */
public final class EmojiUtils {

    /**
     * Null until init runs. applyEmojiSpans and hasEmojiAsset return early without it, and the
     * asset readers turn its absence into an empty or null result. EmojiSpan.draw throws instead
     * when a provider is installed.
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
        // result holds either the listed names or a FailureResult2 wrapping what was thrown; the
        // instanceof check below turns any failure into an empty array, so this returns an empty
        // set instead of throwing.
        Object result;
        try {
            final Context context = appContext;
            // The throw for a missing context happens inside the try, so it is caught like an
            // asset error.
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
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
            // Only a trailing .webp is removed: "a_b.webp" gives "a_b", while a file with another
            // extension keeps its full name and never matches a key.
            out.add(StringsKt.removeSuffix(n, ".webp"));
        }
        return out;
    }

    /**
     * يحوّل الإيموجي إلى مفتاح ملف: نقاط الترميز بالست عشري مفصولة بـ _ مع حذف U+FE0F
     */
    public static String toEmojiFileKey(final String s) {
        // Example: U+1F600 followed by U+FE0F gives "1f600", and the code points U+1F44D, U+1F3FD
        // give "1f44d_1f3fd"; hex digits are lower case because Integer.toHexString writes them
        // that way.
        final StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); ) {
            final int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == 0xFE0F) {
                continue;
            }
            if (b.length() > 0) {
                b.append('_');
            }
            b.append(Integer.toHexString(cp));
        }
        return b.toString();
    }

    /** يعيد عدد الإيموجي إذا كان النص كله إيموجي، وإلا 0 */
    public static int countEmoji(final String text) {
        if ((text == null || text.length() == 0) || !containsEmoji(text)) {
            return 0;
        }
        Object result;
        try {
            int version = SegmenterConfig.version;
            // A segmenter exception becomes a FailureResult2 and then a null list, so the method
            // returns 0.
            result = EmojiSegmenter.segment(text);
        } catch (Throwable e) {
            result = new FailureResult2(e);
        }
        final List<EmojiMatch> asUnicode = (List<EmojiMatch>) (result instanceof FailureResult2 ? null : result);
        if (asUnicode == null || asUnicode.isEmpty()) {
            return 0;
        }
        int covered = 0;
        for (final EmojiMatch unicode : asUnicode) {
            final IntProgression range = unicode.range;
            // Ranges are inclusive, so last + 1 - first is the length; a match over indices 0..1
            // adds 2.
            covered += range.getLast() + 1 - range.getFirst();
        }
        int visible = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts the UTF-16 units that LongHashing.isIgnorable rejects, so units it reports as
            // ignorable need no covering match.
            if (!LongHashing.isIgnorable(text.charAt(i))) {
                visible++;
            }
        }
        // Example: matches 0..1 and 2..3 cover 4 units; with 4 counted units the result is 2, but
        // one extra counted letter makes 5 and the result 0.
        return covered >= visible ? asUnicode.size() : 0;
    }

    /** يربط أي Spannable باستبدال الإيموجي بـ EmojiSpan وفق نطاقات الرموز المعروفة وبدون تداخل مع span قديم */
    public static void applyEmojiSpans(final Spannable spannable) {
        // Without a context the text is left as it is, keeping any spans already on it.
        if (appContext == null) {
            return;
        }
        // Old EmojiSpans are removed first, so calling this again on edited text never stacks a
        // second span over the same emoji.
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
        // A segmenter failure yields an empty list, which leaves the text with no EmojiSpans at
        // all after the removal above.
        for (final EmojiMatch match : (List<EmojiMatch>) (result instanceof FailureResult2 ? CollectionsKt.emptyList() : result)) {
            final String emojiType = match.emoji.getTitle();
            // Matches whose title starts with FlagSpinner.getFlag() get no span and stay as plain
            // text.
            if (StringsKt.startsWith(emojiType, FlagSpinner.getFlag(), false)) {
                continue;
            }
            final IntProgression range = match.range;
            final int start = range.getFirst();
            final int end = range.getLast() + 1;
            // A range with first 3 and last 4 becomes span [3, 5); it is dropped if 5 exceeds the
            // current length or if the range is empty or negative.
            if (start < 0 || end > spannable.length() || end <= start) {
                continue;
            }
            spannable.setSpan(new EmojiUtils.EmojiSpan(match.emoji), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** يعيد صورة الإيموجي من assets كـ BitmapDrawable مع كاش، أو null إن لم تتوفر */
    public static BitmapDrawable loadEmojiDrawable(final Context ctx, final String emojiStr) {
        // Returns null without touching the cache when no asset name matches, which also covers a
        // missing context.
        if (!hasEmojiAsset(emojiStr)) {
            return null;
        }
        final String key = toEmojiFileKey(emojiStr);
        // The cache is keyed by file key, so emoji strings that map to one key, such as with or
        // without U+FE0F, share one bitmap.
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
                    result = BitmapFactory.decodeStream(in);
                } catch (Throwable e) {
                    // closeFinally closes the stream on both paths; the rethrown error reaches the
                    // outer catch and becomes a failure result.
                    CloseableKt.closeFinally(in, e);
                    throw e;
                }
                CloseableKt.closeFinally(in, null);
            } catch (Throwable e) {
                result = new FailureResult2(e);
            }
            // A failed open or an undecodable file gives null, which is not cached, so the next
            // call tries the file again.
            final Bitmap decoded = (Bitmap) (result instanceof FailureResult2 ? null : result);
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
        // Each call wraps the cached bitmap in a new drawable; filtering smooths the image when it
        // is drawn larger or smaller than its pixel size.
        final BitmapDrawable d = new BitmapDrawable(ctx.getResources(), bmp);
        d.getPaint().setFilterBitmap(true);
        return d;
    }

    /** هل توجد صورة لهذا الإيموجي داخل assets/fluent */
    public static boolean hasEmojiAsset(final String emoji) {
        // The context check comes first, so the lazy key set is not read before init; the emoji's
        // file key must equal an indexed name exactly.
        return appContext != null && ((Set) sAvailableKeys.getValue()).contains(toEmojiFileKey(emoji));
    }

    public static void init(Context app) {
        // The application context is stored rather than the given one, so an Activity passed here
        // is not held by this static field; a later call replaces the stored context.
        appContext = app.getApplicationContext();
    }

    /** فحص سريع: أزواج بديلة أو رموز في النطاق U+2000..U+3300 */
    public static boolean containsEmoji(CharSequence s) {
        // Works on UTF-16 units: any surrogate half counts, so any supplementary character passes,
        // as does any unit from U+2000 through U+3300. It serves as a cheap gate before
        // segmentation in countEmoji and applyEmojiSpans.
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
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
            // Sizing by byte count makes the 1 << 24 limit 16,777,216 bytes. A 72×72 ARGB_8888
            // bitmap takes 20,736 bytes, so about 809 of them fit before the least recently used
            // one is evicted.
            return value.getByteCount();
        }
    }

    /** Span يرسم صورة الإيموجي بحجم مرتبط بحجم النص، ويوسّع ارتفاع السطر (fm.top/bottom) لتفادي القص الرأسي */
    public static final class EmojiSpan extends ReplacementSpan {
        /**
         * The emoji this span stands for, passed to the installed provider when the image is first
         * needed.
         */
        private final TreeNode emojiInfo;
        /**
         * Fetched on first draw and kept. It stays null while the provider is missing or returns
         * null, so each draw tries again.
         */
        private Drawable drawable;

        public EmojiSpan(final TreeNode emoji) {
            this.emojiInfo = emoji;
        }

        @Override
        public int getSize(final Paint paint, final CharSequence text, final int st, final int en, final Paint.FontMetricsInt fm) {
            // Example: a 40 px paint gives 56 px. With ascent -37 and descent 10 the centre is
            // -13.5 and half is 30.8, so after truncation top/ascent become -44 and bottom/descent
            // 17, and the width is (int)(56 × 1.08) = 60.
            final float textSize = paint.getTextSize() * 1.4f;
            if (fm != null) {
                final Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
                final float textCenter = (textFm.ascent + textFm.descent) / 2.0f;
                final float half = 0.55f * textSize;
                fm.ascent = fm.top = (int) (textCenter - half);
                fm.descent = fm.bottom = (int) (textCenter + half);
            }
            return (int) (textSize * 1.08f);
        }

        @Override
        public void draw(final Canvas canvas, final CharSequence text, final int st, final int en, final float x, final int top, final int y, final int bottom, final Paint paint) {
            final float textSize = paint.getTextSize() * 1.4f;
            if (drawable == null) {
                // With no installed provider nothing is drawn, yet the width from getSize stays
                // reserved as blank space.
                final EmojiSetProvider provider = getInstalledProvider();
                if (provider == null) {
                    return;
                }
                final Context context = EmojiUtils.getAppContext();
                // Unlike the asset readers, this check is outside any try, so drawing before init
                // while a provider is installed throws.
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
            // cy is the vertical middle of the text around baseline y, and the image is a textSize
            // square centred on it; 56 px at x = 10 spans from left 12 to right 68.
            final float cy = y + (fm.ascent + fm.descent) / 2f;
            final int left = (int) (x + textSize * 0.04f);
            final int t = (int) (cy - textSize / 2f);
            drawable.setBounds(left, t, left + (int) textSize, t + (int) textSize);
            drawable.setAlpha(paint.getAlpha());
            drawable.draw(canvas);
        }
    }

    /**
     * Set by each EmojiSetProvider constructor, so the provider built last wins; volatile lets
     * other threads see the newest value.
     */
    private static volatile EmojiSetProvider installed;
    // Emoji that are never offered or accepted.
    private static final Set<String> BLOCKED = CollectionsKt.toSet(CollectionsKt.listOf(new String[]{"\ud83c\udf46", "\ud83c\udf51",
            "\ud83c\udf4c", "\ud83e\udd52", "\ud83c\udf2d", "\ud83c\udf2e", "\ud83c\udf52", "\ud83e\udd65",
            "\ud83c\udf48", "\ud83c\udf36", "\ud83e\udd55", "\ud83d\udca6", "\ud83d\udc45", "\ud83d\udc44",
            "\ud83e\udee6", "\ud83d\udc8b", "\ud83d\ude18", "\ud83d\ude17", "\ud83d\ude19", "\ud83d\ude1a",
            "\ud83d\ude3d", "\ud83d\ude0d", "\ud83e\udd70", "\ud83d\ude3b", "\ud83e\udd24", "\ud83d\ude0f",
            "\ud83d\ude08", "\ud83d\udc59", "\ud83e\ude72", "\ud83e\ude71", "\ud83d\udc60", "\ud83d\udc84",
            "\ud83d\udd1e", "\ud83d\udc8f", "\ud83d\udc91", "\ud83c\udf7a", "\ud83c\udf7b", "\ud83c\udf77",
            "\ud83e\udd42", "\ud83c\udf78", "\ud83c\udf79", "\ud83e\udd43", "\ud83c\udf7e", "\ud83c\udf76",
            "\ud83d\udeac", "\ud83c\udfb0", "\ud83d\udd95", "\ud83e\udd2c", "\ud83d\udca9", "\u2764", "\u2665",
            "\ud83d\udc97", "\ud83d\udc96", "\ud83d\udc95", "\ud83d\udc9e", "\ud83d\udc93", "\ud83d\udc98",
            "\ud83d\udc9d", "\ud83d\udc9f", "\u2763", "\ud83e\ude77", "\ud83d\udc94", "\ud83d\udc8c", "\ud83c\udf39",
            "\ud83e\udd40", "\ud83e\udec0", "\ud83c\uddee\ud83c\uddf1", "\ud83d\udc37", "\ud83d\udc16", "\ud83d\udc17",
            "\ud83d\udc3d", "\ud83c\udccf", "\ud83c\udc04", "\ud83c\udfb4", "\ud83c\udfb2", "\ud83d\udc83",
            "\ud83d\udd7a", "\ud83d\udc6f", "\ud83e\uddff", "\ud83e\udeac", "\ud83d\udd2e", "\ud83d\udc7f",
            "\ud83d\udc79", "\ud83d\udc7a", "\u26ce", "\u2648", "\u2649", "\u264a", "\u264b", "\u264c", "\u264d",
            "\u264e", "\u264f", "\u2650", "\u2651", "\u2652", "\u2653"}));
    /**
     * Stripped emoji found in this set are rejected by isAllowed, just like those in BLOCKED.
     */
    private static final Set<String> GENDER;
    /**
     * Lazy map from stripped title to a fixed sort value, read first by flagSortKey.
     */
    private static final Lazy FLAG_ORDER$delegate;
    /**
     * getDrawable compares stripped titles against this two-code-point string to choose the
     * spinner drawable.
     */
    private static final String SYRIA;
    private static final Set<Integer> HEART_CPS;
    /**
     * Lazy set of stripped forms; isInLibraryCores treats an empty set as no restriction.
     */
    private static final Lazy libraryCores$delegate;
    private static final Lazy byCore$delegate;
    /**
     * Lazy map from an English category name to a list of (emoji, anchor text) pairs, consumed by
     * insertVariants.
     */
    private static final Lazy EMOJI16$delegate;

    static {
        String[] sequences = new String[3];
        int[] rainbowFlag = {127987, 8205, 127752};
        sequences[0] = new String(rainbowFlag, 0, 3);
        int[] transgenderFlag = {127987, 8205, 9895};
        sequences[1] = new String(transgenderFlag, 0, 3);
        int[] transgenderSymbol = {9895};
        sequences[2] = new String(transgenderSymbol, 0, 1);
        GENDER = SetsKt.setOf(sequences);
        EmojiTableInitializer flagOrderInit = new EmojiTableInitializer(0);
        FLAG_ORDER$delegate = LazyKt.lazy(flagOrderInit);
        int[] syriaFlag = {127480, 127486};
        SYRIA = new String(syriaFlag, 0, 2);
        HEART_CPS = SetsKt.setOf(new Integer[]{10084, 9829, 128139});
        EmojiTableInitializer libraryCoresInit = new EmojiTableInitializer(1);
        libraryCores$delegate = LazyKt.lazy(libraryCoresInit);
        EmojiTableInitializer byCoreInit = new EmojiTableInitializer(2);
        byCore$delegate = LazyKt.lazy(byCoreInit);
        EmojiCategories emoji16Init = new EmojiCategories();
        EMOJI16$delegate = LazyKt.lazy(emoji16Init);
    }

    public static final String getSyriaFlag() {
        return SYRIA;
    }

    public static final void setInstalledProvider(EmojiSetProvider provider) {
        installed = provider;
    }

    public static boolean isAllowed(String emoji) {
        // Modifiers are stripped before every check, so skin-tone and variation-selector forms of
        // a listed emoji are rejected too. An emoji passes only if it is in neither set and none
        // of its code points matches CodePointPredicate(1).
        String core = stripModifiers(emoji);
        if (!BLOCKED.contains(core) && !GENDER.contains(core)) {
            return core.codePoints().noneMatch(new CodePointPredicate(1));
        }
        return false;
    }

    public static final boolean isHeartCodePoint(int codePoint) {
        return HEART_CPS.contains(codePoint);
    }

    /** Maps each emoji and variant of the installed provider by its stripped form. */
    public static final Map buildEmojiLookup() {
        EmojiSetProvider provider = installed;
        if (provider == null) {
            // Without a provider, the shared EmptyMapHolder instance is returned instead of a new
            // map.
            return EmptyMapHolder.INSTANCE;
        }
        HashMap map = new HashMap<>();
        LocalizedListProvider[] categories = provider.getCategories();
        int length = categories.length;
        for (int i = 0; i < length; i++) {
            for (TreeNode emoji : (List<TreeNode>) categories[i].getEmojis()) {
                // putIfAbsent keeps the first entry for each stripped title, so when a child
                // strips to its base's string, the base, added first, keeps the key.
                map.putIfAbsent(stripModifiers(emoji.getTitle()), emoji);
                for (TreeNode variant : (List<TreeNode>) emoji.getChildren()) {
                    map.putIfAbsent(stripModifiers(variant.getTitle()), variant);
                }
            }
        }
        return map;
    }

    /** Removes variation selectors and skin tone modifiers. */
    public static String stripModifiers(String value) {
        StringBuilder sb = new StringBuilder();
        int codePoint;
        for (int i = 0; i < value.length(); i += Character.charCount(codePoint)) {
            codePoint = value.codePointAt(i);
            // Drops U+FE0F, U+FE0E and code points 127995 through 127999; a base followed by
            // 127996 and 65039 comes out as the base alone.
            if (codePoint != 65039 && codePoint != 65038 && (127995 > codePoint || codePoint >= 128000)) {
                sb.appendCodePoint(codePoint);
            }
        }
        return sb.toString();
    }

    public static String fromCodePoints(int... codePoints) {
        StringBuilder builder = new StringBuilder();
        for (int codePoint : codePoints) {
            // Character.toChars throws IllegalArgumentException for a value outside the Unicode
            // range, so one bad entry fails the whole call.
            char[] chars = Character.toChars(codePoint);
            builder.append(new String(chars));
        }
        return builder.toString();
    }

    public static TreeNode findByCore(String core) {
        // The argument is stripped first, so any modifier form of an emoji reaches the same entry;
        // null means no entry.
        return (TreeNode) ((Map) byCore$delegate.getValue()).get(stripModifiers(core));
    }

    public static ArrayList filterAllowed(List list) {
        ArrayList allowed = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (isAllowed((String) item)) {
                allowed.add(item);
            }
        }
        return allowed;
    }

    /** Adds an emoji filter to the field unless it already has one. */
    public static void installEmojiFilter(EmojiUtils utils, EditText text) {
        BlockedCallback onBlocked = new BlockedCallback(text, 0);
        InputFilter[] filters = text.getFilters();
        // Any existing EmojiInputFilter stops the method, so repeated calls on one field add a
        // single filter.
        for (InputFilter filter : filters) {
            if (filter instanceof EmojiInputFilter) {
                return;
            }
        }
        ArrayList list = new ArrayList<>(2);
        InputFilter[] current = text.getFilters();
        if (current != null && current.length > 0) {
            list.ensureCapacity(list.size() + current.length);
            Collections.addAll(list, current);
        }
        // Appended after the field's current filters, which run in array order, so this one sees
        // text they have already changed.
        list.add(new EmojiInputFilter(onBlocked));
        text.setFilters((InputFilter[]) list.toArray(new InputFilter[list.size()]));
    }

    public static boolean isInLibraryCores(String core) {
        // An emoji must pass isAllowed first. After that, an empty library set accepts it, while a
        // non-empty set must contain its stripped form.
        if (isAllowed(core)) {
            Set cores = (Set) libraryCores$delegate.getValue();
            if (cores.isEmpty() || cores.contains(stripModifiers(core))) {
                return true;
            }
        }
        return false;
    }

    /** Stripped forms of every emoji and variant of the installed provider. */
    public static final Set collectNormalizedEmojis() {
        EmojiSetProvider provider = installed;
        if (provider == null) {
            return SetsKt.emptySet();
        }
        LocalizedListProvider[] categories = provider.getCategories();
        ArrayList all = new ArrayList<>();
        int i = 0;
        for (LocalizedListProvider category : categories) {
            Iterable emojis = category.getEmojis();
            ArrayList categoryEmojis = new ArrayList<>();
            // Each emoji contributes its children followed by itself, and toSet then removes
            // stripped duplicates.
            for (TreeNode emoji : (Iterable<TreeNode>) emojis) {
                List self = CollectionsKt.listOf(emoji);
                CollectionsKt.addAll(categoryEmojis, CollectionsKt.plus(emoji.getChildren(), self));
            }
            CollectionsKt.addAll(all, categoryEmojis);
        }
        ArrayList cores = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(all, 10));
        int size = all.size();
        while (i < size) {
            Object item = all.get(i);
            i++;
            TreeNode emoji = (TreeNode) item;
            cores.add(stripModifiers(emoji.getTitle()));
        }
        return CollectionsKt.toSet(cores);
    }

    /** Sort key for flags: known order first, then country flags, then the rest. */
    public static final Integer flagSortKey(IndexedValue item) {
        TreeNode emoji = (TreeNode) item.getValue();
        // A FLAG_ORDER entry wins outright; other titles fall back to 1000 or 2000.
        Integer order = (Integer) ((Map) FLAG_ORDER$delegate.getValue()).get(stripModifiers(emoji.getTitle()));
        if (order != null) {
            return order;
        }
        String core = stripModifiers(emoji.getTitle());
        int key;
        // A two-code-point string starting with 127462 that is not in FLAG_ORDER gets 1000. Only
        // the first code point is tested, and any other length gets 2000.
        if (core.codePointCount(0, core.length()) == 2) {
            int first = core.codePointAt(0);
            // Regional indicator letters
            if (127462 <= first && first < 127488) {
                key = 1000;
            } else {
                key = 2000;
            }
        } else {
            key = 2000;
        }
        return key;
    }

    public static EmojiSetProvider getInstalledProvider() {
        return installed;
    }

    /** Inserts the extra emoji for the category after their anchor emoji, skipping present ones and ones without an asset. */
    public static List insertVariants(String categoryName, ArrayList base) {
        List extras = (List) ((Map) EMOJI16$delegate.getValue()).get(categoryName);
        if (extras == null) {
            // With no extras for this category, the same list object comes back, not a copy.
            return base;
        }
        ArrayList result = new ArrayList<>(base);
        outer:
        for (Pair pair : (List<Pair>) extras) {
            TreeNode emoji = (TreeNode) pair.getFirst();
            String anchor = (String) pair.getSecond();
            boolean empty = result.isEmpty();
            int index = 0;
            if (!empty) {
                int size = result.size();
                int i = 0;
                while (i < size) {
                    Object item = result.get(i);
                    i++;
                    // An extra whose exact title is already present, including one inserted
                    // earlier in this loop, is skipped.
                    if (Intrinsics.areEqual(((TreeNode) item).getTitle(), emoji.getTitle())) {
                        continue outer;
                    }
                }
            }
            // Extras without an asset are skipped, which means every extra when init has not run.
            if (!EmojiUtils.hasEmojiAsset(emoji.getTitle())) {
                continue;
            }
            int size = result.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    index = -1;
                    break;
                }
                Object item = result.get(i);
                i++;
                TreeNode existing = (TreeNode) item;
                // Anchors compare by stripped title; the first match sets index, and running off
                // the end sets -1.
                if (stripModifiers(existing.getTitle()).equals(stripModifiers(anchor))) {
                    break;
                }
                index++;
            }
            if (index >= 0) {
                // Example: [A, B, C] with anchor B gives index 1, so the extra goes to position 2,
                // making [A, B, X, C]. A missing anchor appends the extra, and later extras may
                // anchor on ones inserted earlier.
                index++;
                result.add(index, emoji);
            } else {
                result.add(emoji);
            }
        }
        return result;
    }

    /** Drops typed emoji that aren't allowed and reports when it did. */
    public static final class EmojiInputFilter implements InputFilter {
        private final Function0 onBlocked;

        public EmojiInputFilter(BlockedCallback onBlocked) {
            this.onBlocked = onBlocked;
        }

        public EmojiInputFilter() {
            this(null);
        }

        @Override
        public final CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            // InputFilter contract: returning null accepts the source unchanged, and anything else
            // replaces it.
            String text = src.subSequence(start, end).toString();
            if (text.length() != 0) {
                // Text with no code point matching CodePointPredicate(0) is accepted without
                // splitting.
                if (text.codePoints().anyMatch(new CodePointPredicate(0))) {
                    StringBuilder sb = new StringBuilder();
                    // A character instance splits text by grapheme cluster, so a multi-code-point
                    // emoji is judged and removed as a whole rather than code point by code point.
                    BreakIterator iterator = BreakIterator.getCharacterInstance();
                    iterator.setText(text);
                    int first = iterator.first();
                    int next = iterator.next();
                    boolean blocked = false;
                    int following;
                    for (; next != -1; next = following) {
                        String cluster = text.substring(first, next);
                        // Clusters that contain a matching code point and that isInLibraryCores
                        // rejects are dropped; every other cluster is copied.
                        if (cluster.codePoints().anyMatch(new CodePointPredicate(0)) && !isInLibraryCores(cluster)) {
                            blocked = true;
                        } else {
                            sb.append(cluster);
                        }
                        following = iterator.next();
                        first = next;
                    }
                    if (blocked) {
                        Function0 onBlocked = this.onBlocked;
                        if (onBlocked != null) {
                            onBlocked.invoke();
                        }
                        // The rebuilt StringBuilder carries no spans from the source. When nothing
                        // was blocked, the method falls through to null and the original text is
                        // kept.
                        return sb;
                    }
                }
            }
            return null;
        }
    }

    /**
     * A leaf emoji given by its string: it has no children and reports itself as its own parent.
     */
    public static final class SimpleEmoji implements TreeNode {
        private final String unicode;
        private final List<String> shortcodes;

        public SimpleEmoji(String unicode, List shortcodes) {
            this.unicode = unicode;
            this.shortcodes = shortcodes;
        }

        @Override
        public final String getTitle() {
            return this.unicode;
        }

        @Override
        public final List getChildren() {
            return CollectionsKt.emptyList();
        }

        @Override
        public final TreeNode getParent() {
            return this;
        }
    }

    /** Wraps an emoji provider with filtered categories and the app's own emoji images. */
    public static final class EmojiSetProvider implements EmojiProvider {
        private final EmojiProvider base;
        private final Lazy categories$delegate;

        /**
         * Installing happens here, before any categories exist; the category array is built lazily
         * on the first getCategories call and then reused.
         */
        public EmojiSetProvider(EmojiSource base) {
            this.base = base;
            EmojiUtils.setInstalledProvider(this);
            LazyInitializer categoriesInit = new LazyInitializer(22, this);
            this.categories$delegate = LazyKt.lazy(categoriesInit);
        }

        public static final LocalizedListProvider[] buildCategories(EmojiSetProvider provider) {
            // Wraps each original category in a FilteredCategory, keeping their order and count.
            LocalizedListProvider[] original = provider.base.getCategories();
            ArrayList list = new ArrayList<>(original.length);
            for (LocalizedListProvider category : original) {
                list.add(new FilteredCategory(category));
            }
            return (LocalizedListProvider[]) list.toArray(new LocalizedListProvider[0]);
        }

        @Override
        public final Drawable getDrawable(TreeNode emoji, Context context) {
            if (stripModifiers(emoji.getTitle()).equals(getSyriaFlag())) {
                // A stripped title equal to the SYRIA string gets a spinner drawable sized 64 dp,
                // for example 128 px at density 2.0, ahead of any asset image.
                return new FlagSpinner.SpinnerDrawable((int) (64.0F * context.getResources().getDisplayMetrics().density));
            }
            BitmapDrawable drawable = EmojiUtils.loadEmojiDrawable(context, emoji.getTitle());
            if (drawable == null) {
                return this.base.getDrawable(emoji, context);
            }
            return drawable;
        }

        @Override
        public final int getCategoryIcon(LocalizedListProvider category) {
            EmojiProvider base = this.base;
            FilteredCategory filtered;
            if (category instanceof FilteredCategory) {
                filtered = (FilteredCategory) category;
            } else {
                filtered = null;
            }
            if (filtered != null) {
                // The base provider is asked with its own category object, unwrapped from the
                // filter.
                LocalizedListProvider original = filtered.getOriginal();
                if (original != null) {
                    category = original;
                }
            }
            return base.getCategoryIcon(category);
        }

        @Override
        public final LocalizedListProvider[] getCategories() {
            return (LocalizedListProvider[]) this.categories$delegate.getValue();
        }

        public static final class FilteredCategory implements LocalizedListProvider {
            private final LocalizedListProvider orig;
            private final List<TreeNode> emojis;

            public FilteredCategory(LocalizedListProvider orig) {
                this.orig = orig;
                Iterable source = orig.getEmojis();
                ArrayList list = new ArrayList<>();
                for (Object item : source) {
                    TreeNode emoji = (TreeNode) item;
                    if (isAllowed(emoji.getTitle())) {
                        list.add(item);
                    }
                }
                // Only a category whose English name is exactly "Flags" is reordered; the sort is
                // stable, so items with equal keys keep their filtered order.
                if (Intrinsics.areEqual(this.orig.getNames().get("en"), "Flags")) {
                    Iterable sorted = CollectionsKt.sortedWith(CollectionsKt.withIndex(list),
                            ComparisonsKt.compareBy(new FlagSortSelector(1), new FlagSortSelector(2)));
                    list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                    for (IndexedValue indexed : (Iterable<IndexedValue>) sorted) {
                        list.add((TreeNode) indexed.getValue());
                    }
                }
                String categoryName = (String) this.orig.getNames().get("en");
                this.emojis = insertVariants(categoryName, list);
            }

            @Override
            public final List getEmojis() {
                return this.emojis;
            }

            @Override
            public final Map getNames() {
                return this.orig.getNames();
            }

            public final LocalizedListProvider getOriginal() {
                return this.orig;
            }
        }
    }
}
