/*
 * Glide request listener that stores which candidate URL succeeded, in the "AppSession"
 * preferences. The store happens only when a load succeeds; a failed load writes nothing. Both
 * callbacks return false, so Glide still delivers the image or the error to the target as usual.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * Remembers which of the candidate URLs loaded, as its index in the original list under
 * "img_win_" + kind, so ImageLoader.loadWithFallback tries that one first next time.
 */
public final class PreloadListener implements RequestListener<Drawable> {
    final Context app;
    final String kind;
    final List urls;
    final String url;

    public PreloadListener(Context app, String kind, List urls, String url) {
        this.app = app;
        this.kind = kind;
        this.urls = urls;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // indexOf compares with equals and gives the first match: for urls [a, b, c] and url b it
        // stores 1. A url absent from the list gives -1, and nothing is written.
        int index = urls.indexOf(url);
        if (index >= 0) {
            app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putInt("img_win_" + kind, index).apply();
        }
        return false;
    }
}
