package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BitmapLoadCallback;
import unnamed.DrawableCallback;
import unnamed.GroupReplacer;
import unnamed.ImageLoadRequest;
import unnamed.ImageLoadTarget;
import unnamed.ImageLoader;
import kotlin.text.StringsKt;
import unnamed.HashUtils;
import kotlin.collections.CollectionsKt;

/**
 * صورة المستخدم الدائرية عبر Glide مع مفتاح تخزين مؤقت صريح.
 */
public final class AvatarLoader {

    public static final AvatarLoader INSTANCE = new AvatarLoader();

    private AvatarLoader() {}

    public static int getDefault() { return DEFAULT; }
    /** البادج الافتراضي (معلم) — يُعاد استخدامه لكل أفتار بلا صورة. */
    private static final int DEFAULT = R.drawable.chat_avatar_teacher;

    /** كاش الصور المحمّلة حسب المفتاح. */
    private static final ConcurrentHashMap<String, Bitmap> bmpCache = new ConcurrentHashMap<>();

    public static final ConcurrentHashMap<String, Bitmap> getBitmapCache() {
        return bmpCache;
    }

    /** The key each view was last bound to; results for any other key are not applied. */
    private static final WeakHashMap<ImageView, String> boundKey = new WeakHashMap<>();

    public static boolean isBoundTo(ImageView view, String key) {
        return key.equals(boundKey.get(view));
    }

    /**
     * طلب Glide للأفتار مع الصورة الافتراضية عند الفشل.
     * الرابط إما http مباشر أو مسار يُحوَّل إلى رابط.
     */
    public static RequestBuilder loadAvatar(Context ctx, String url, boolean canLike) {
        GroupReplacer options = new GroupReplacer(0, canLike);
        RequestManager manager = Glide.with(ctx);
        Integer placeholder = DEFAULT;
        RequestBuilder request = manager.as(Drawable.class);
        // The default badge is the error image, so a failed load still shows an avatar.
        // The base loads the badge; its error request is a builder of its own: Glide's load()
        // returns the same builder, which as its own error request recursed without end.
        RequestBuilder withFallback = request.load(placeholder).error(manager.as(Drawable.class).load(placeholder));
        // canLike only adds circle cropping. Both paths keep the fallback.
        RequestBuilder base = canLike ? (RequestBuilder) withFallback.circleCrop() : withFallback;
        // The signature uses the normalized key, so surrounding whitespace in url does not make a
        // separate entry.
        ObjectKey signature = new ObjectKey(normalizeKey(url));
        // A null or blank url, or a path the resolver maps to null, leaves no candidates.
        List candidates = CollectionsKt.emptyList();
        if (url != null && !StringsKt.isBlank(url)) {
            // Anything starting with "http" (https included) is used as is. Other values go
            // through UrlResolver.
            if (StringsKt.startsWith(url, "http", false)) {
                candidates = CollectionsKt.listOf(url);
            } else {
                String resolved = UrlResolver.resolve(url);
                if (resolved != null) {
                    candidates = CollectionsKt.listOf(resolved);
                }
            }
        }
        RequestBuilder loaded = ImageLoader.loadWithFallback(ctx, "avatar", candidates, signature, base, options);
        // When the loader returns nothing, the base request is returned so callers never get null.
        if (loaded == null) {
            return base;
        }
        return loaded;
    }

    /** يعرض الأفتار من الكاش إن وُجد، وإلا يعرض الافتراضي ويحمّله عبر Glide. */
    public static void showAvatar(Context ctx, String url, ImageView view) {
        String baseKey = normalizeKey(url);
        String key = HashUtils.concatThreeStrings(baseKey, "@", "c");
        boundKey.put(view, key);
        Bitmap cached = bmpCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            view.setImageBitmap(cached);
            return;
        }
        // A recycled bitmap is dropped so this call reloads it instead of drawing it.
        if (cached != null) {
            bmpCache.remove(key);
        }
        // The default badge goes in first so a reused view does not keep an older image while
        // loading.
        view.setImageResource(DEFAULT);
        if (ctx instanceof Activity) {
            Activity a = (Activity) ctx;
            // No load starts for a finishing or destroyed activity, and the view keeps the default
            // badge.
            if (a.isDestroyed() || a.isFinishing()) {
                return;
            }
        }
        RequestBuilder loadReq = (RequestBuilder) loadAvatar(ctx, url, true).override(256, 256);
        loadReq.into(new ImageLoadTarget(key, view));
    }

    /** يحمّل صورة مصغّرة بالحجم المطلوب: من الكاش أولاً، وإلا عبر Glide. */
    public static void loadThumbnail(int sizePx, ImageLoadRequest req,
                                     BaseActivity ctx, String url) {
        // Example: url " a.png " with sizePx 96 gives "a.png@t96", and a null url gives
        // "__default__@t96".
        String key = normalizeKey(url) + "@t" + sizePx;
        Bitmap cached = bmpCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            req.setDrawable(new BitmapDrawable(ctx.getResources(), cached));
            return;
        }
        if (cached != null) {
            bmpCache.remove(key); // مُعاد تدويره — يُعاد التحميل
        }
        // One call back: the photo (not the default badge first as its thumbnail), or the badge
        // where there is no photo or it fails to load.
        RequestBuilder loadReq = (RequestBuilder) loadAvatar(ctx, url, true).thumbnail((RequestBuilder) null)
                .error(loadAvatar(ctx, null, true)).override(sizePx, sizePx);
        loadReq.into(new BitmapLoadCallback(sizePx, new DrawableCallback(req), ctx, key));
    }

    /**
     * Null, empty and whitespace-only urls all map to "__default__". Other urls are trimmed.
     */
    public static String normalizeKey(String url) {
        String trimmed = url != null ? StringsKt.trim(url).toString() : null;
        String stripped = trimmed != null ? trimmed : "";
        return stripped.length() == 0 ? "__default__" : stripped;
    }

    /**
     * Always returns a new bitmap. A live BitmapDrawable is copied (ARGB_8888 when its config is
     * null), so recycling the source leaves the result intact. Anything else is drawn into a size
     * by size ARGB_8888 bitmap.
     */
    public static Bitmap toBitmap(Drawable d, int size) {
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) d;
            if (bd.getBitmap() != null && !bd.getBitmap().isRecycled()) {
                Bitmap src = bd.getBitmap();
                Bitmap.Config config = bd.getBitmap().getConfig();
                Bitmap copied = src.copy(config == null ? Bitmap.Config.ARGB_8888 : config, false);
                copied.getClass();
                return copied;
            }
        }
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        out.getClass();
        Canvas c = new Canvas(out);
        // Bounds must be set before drawing, since a drawable draws into its bounds.
        d.setBounds(0, 0, size, size);
        d.draw(c);
        return out;
    }
}
