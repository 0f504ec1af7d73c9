/*
 * Builds Glide image requests from a list of URLs, nesting them as thumbnails of one another.
 * loadWithFallback first moves the index stored under "img_win_" plus the kind in the AppSession
 * preferences to the front. buildRequest then makes one request per URL, with an optional
 * signature, the caller's block and a PreloadListener. Each earlier URL's request takes the
 * request built just before it, for the URL after it, as its thumbnail. loadChatImage is a
 * separate single load.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static final String KIND_NEWS = "news";
    public static final String KIND_AVATAR = "avatar";

    /**
     * A chat or group picture by its server path: the signed URL cached for it when there is one,
     * else the path resolved against the server.
     */
    public static void loadChatImage(Context context, String path, android.widget.ImageView target) {
        Glide.with(context).load(com.welvilin.resalaty.ApiClient.getSignedUrlOrOriginal(path)).into(target);
    }

    public static RequestBuilder loadNews(ImageLoader loader, Context context, List urls, ObjectKey transform, Function1 block, int flags) {
        // Bit 8 of flags drops the transform, so the requests get no signature. loadNews always
        // passes a null mainURL.
        var _transform = (flags & 8) != 0 ? null : transform;
        return loader.loadWithFallback(context, KIND_NEWS, urls, _transform, null, block);
    }

    public static RequestBuilder loadWithFallback(Context context, String kind, List urls, Key transform, RequestBuilder mainURL, Function1 block) {
        int size_;
        List optimizedOrder;
        int prefLast;
        RequestBuilder finalCrossfade = null;

        // An empty list returns mainURL unchanged, which may be null.
        if (urls.isEmpty()) return mainURL;

        // The URL that last loaded successfully for this kind is tried first.
        if (urls.size() >= 2) {
            var prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
            prefLast = prefs.getInt("img_win_" + kind, -1);
            // Index 0 is already first, and out-of-range values, including the default -1, keep
            // the original order. For example, with a stored 2, [a, b, c] becomes [c, a, b].
            if (prefLast > 0 && prefLast < urls.size()) {
                size_ = 0;

                var reordered = new ArrayList<>(urls);

                reordered.add(size_, reordered.remove(prefLast));
                optimizedOrder = reordered;
            } else optimizedOrder = urls;
        } else optimizedOrder = urls;

        var application = context.getApplicationContext();
        // Without mainURL, the request for the last URL becomes the innermost thumbnail, and the
        // loop starts one index lower so that URL is not built twice.
        var baseBuilder = (mainURL == null) ? buildRequest(context, transform, block, application, kind, urls, (String) CollectionsKt.last(optimizedOrder)) : mainURL;

        if (mainURL != null) size_ = optimizedOrder.size() - 1;
         else size_ = optimizedOrder.size() - 2;

        // For [a, b, c] without mainURL, this builds c, then b with thumbnail c, then a with
        // thumbnail b, and returns the request for a. With one URL and no mainURL the start index
        // is -1, and the lone request is returned.
        for (int i = size_; i >= 0; i--) {
            finalCrossfade = buildRequest(context, transform, block, application, kind, urls, (String) optimizedOrder.get(i)).thumbnail(baseBuilder);
            baseBuilder = finalCrossfade;
        }

        return baseBuilder;
    }

    /**
     * block may hand back a different builder, and that returned builder is the one that gets the
     * listener.
     */
    public static final RequestBuilder buildRequest(Context ctx, Key transform, Function1 block, Context applicationContext, String kind, List urls, String url) {
        var rb = Glide.with(ctx).load(url);
        rb.getClass();
        if (transform != null) {
            var transformed = rb.signature(transform);
            transformed.getClass();
            rb = (RequestBuilder) transformed;
        }
        // The listener gets the kind and the original, unreordered list. It is added after the
        // block's own listeners, which stay.
        return ((RequestBuilder) block.invoke(rb)).addListener(new PreloadListener(applicationContext, kind, urls, url));
    }
}
