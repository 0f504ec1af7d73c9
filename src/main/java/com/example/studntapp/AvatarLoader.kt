package com.example.studntapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads a student/teacher avatar from the API's avatarUrl.
 *
 * A relative avatar path may be served from one of several base URLs, so this
 * builds a URL CHAIN that tries each path in order and falls back to the app's
 * default chat icon, wired through Glide's .error() fallback.
 *
 * Results (including the default) are cached in [bmpCache] and served with a
 * synchronous setImageBitmap on rebind.
 */
object AvatarLoader {
    // Local fallback icon, so a failed/empty URL never leaves a blank avatar.
    val DEFAULT = R.drawable.chat_avatar_teacher

    private val bmpCache = ConcurrentHashMap<String, Bitmap>()
    // The key each view was last bound to; results for any other key are not applied.
    private val boundKey = java.util.WeakHashMap<ImageView, String>()
    /**
     * Trimmed, so " a.png" and "a.png" share an entry; null or blank all map to one shared key.
     */
    private fun key(img: String?) = img?.trim().orEmpty().ifEmpty { "__default__" }

    /** Forget the cached avatar bitmaps so every visible avatar re-loads the
     *  next time it rebinds. */
    fun clearCache() { bmpCache.clear() }

    /**
     * Candidate URLs to try, in order, for one avatarUrl. A full http URL is used
     * as-is; a bare relative path is expanded across the known base URLs.
     */
    fun candidates(img: String?): List<String> {
        // No candidates means the chain built from this is only the default icon.
        if (img.isNullOrBlank()) return emptyList()
        // Also matches "https", so any absolute URL skips base-URL expansion.
        if (img.startsWith("http")) return listOf(img)
        // Strips leading slashes so "/a.png" does not yield a double slash after a base URL.
        val p = img.trimStart('/')
        return listOf(
            RetrofitClient.FILES_BASE_URL + p,
            RetrofitClient.FILES_HOST + p,
            System.getProperty("resalaty.backend", "https://portal.example/") + p,
        ).distinct()
    }

    /** A Glide avatar request for [model] (a URL string or the default resource).
     *  [circle] toggles a circle crop vs the uncropped square image. */
    private fun chainNode(ctx: Context, circle: Boolean, model: Any?): RequestBuilder<Drawable> {
        val b = Glide.with(ctx).load(model)
        return if (circle) b.circleCrop() else b
    }

    /** Builds a request that tries each candidate in order, landing on the
     *  default icon: the head is candidates[0], and each later one is the
     *  `.error()` of everything after it. */
    private fun chain(ctx: Context, img: String?, circle: Boolean): RequestBuilder<Drawable> {
        // Built from the tail: for candidates [A, B] this yields A.error(B.error(DEFAULT)), so A
        // is tried first.
        var rb: RequestBuilder<Drawable> = chainNode(ctx, circle, DEFAULT)
        for (u in candidates(img).asReversed()) {
            rb = chainNode(ctx, circle, u).error(rb)
        }
        return rb
    }

    /**
     * Load [img] into [iv]. Serves a previously loaded avatar synchronously from
     * the cache; otherwise shows the default icon, walks the URL chain and caches
     * whichever result rendered.
     */
    fun into(ctx: Context, img: String?, iv: ImageView, circle: Boolean = true) {
        // The crop mode is part of the key, so circle and square results for one URL never replace
        // each other.
        val k = key(img) + "@" + (if (circle) "c" else "s")
        boundKey[iv] = k
        // A cache hit is applied synchronously and no request starts.
        bmpCache[k]?.let { iv.setImageBitmap(it); return }
        // Replaces whatever the view showed before, until the request delivers.
        iv.setImageResource(DEFAULT)
        // 256 matches the size passed to drawableToBitmap below.
        val rb = chain(ctx, img, circle).override(256, 256)
        rb.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(res: Drawable, t: Transition<in Drawable>?) {
                // The cached result may be the default icon if every candidate failed.
                val b = drawableToBitmap(res, 256).also { bmpCache[k] = it }
                if (boundKey[iv] == k) iv.setImageBitmap(b)
            }
            override fun onLoadCleared(d: Drawable?) {}
        })
    }

    /**
     * Load the avatar as an uncropped BITMAP at [size] px using the same fallback
     * chain as [into] (without the cache); the caller decides where to show it.
     */
    fun loadBitmap(ctx: Context, img: String?, size: Int, onReady: (Bitmap) -> Unit) {
        // No cache and no override: the target's own size decides the decode size.
        chain(ctx, img, circle = false).into(object : CustomTarget<Drawable>(size, size) {
            override fun onResourceReady(res: Drawable, t: Transition<in Drawable>?) =
                onReady(drawableToBitmap(res, size))
            // Glide calls this only when the whole chain, including its default node, failed.
            override fun onLoadFailed(err: Drawable?) {
                // Every URL failed: settle on the default icon (nonnull bitmap).
                Glide.with(ctx).asBitmap().load(DEFAULT).override(size, size)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(r: Bitmap, t: Transition<in Bitmap>?) = onReady(r)
                        override fun onLoadCleared(d: Drawable?) {}
                    })
            }
            override fun onLoadCleared(d: Drawable?) {}
        })
    }

    /**
     * Like [into] but hands the resolved round avatar to [onReady] as a DRAWABLE
     * (target-sized bitmap) instead of applying it to a view.
     */
    fun intoTarget(ctx: Context, img: String?, size: Int, onReady: (Drawable) -> Unit) {
        // "@t" plus size keeps these apart from into()'s "@c"/"@s" keys and from other sizes.
        val k = key(img) + "@t" + size
        bmpCache[k]?.let { onReady(android.graphics.drawable.BitmapDrawable(ctx.resources, it)); return }
        chain(ctx, img, circle = true).override(size, size).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(res: Drawable, t: Transition<in Drawable>?) {
                val b = drawableToBitmap(res, size).also { bmpCache[k] = it }
                onReady(android.graphics.drawable.BitmapDrawable(ctx.resources, b))
            }
            override fun onLoadCleared(d: Drawable?) {}
        })
    }

    private fun drawableToBitmap(d: Drawable, size: Int): Bitmap {
        // A decoded bitmap is copied at its own size, so it may not be size×size.
        if (d is BitmapDrawable && d.bitmap != null) return d.bitmap.copy(d.bitmap.config ?: Bitmap.Config.ARGB_8888, false)
        // ARGB_8888 keeps transparent circle-crop corners; 256 px costs 256×256×4 = 262144 bytes.
        val b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        d.setBounds(0, 0, size, size)
        d.draw(c)
        return b
    }
}
