/*
 * Accepts a Uri only on API level 29 or later, and only when Coroutines.isSupportedUri also
 * approves it. For each Uri passed in, createRenderer builds a LoadResult that pairs a Transform
 * keyed on that Uri with a new UriFetcher. The fetcher receives the application context, both
 * child loaders, the Uri, the two int arguments, the LoadOptions and the data class.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class ContentUriLoaderFactory implements ChildRenderer {
    public final Context context;
    public final Class dataClass;
    public final ChildRenderer fileLoader;
    public final ChildRenderer uriLoader;

    public ContentUriLoaderFactory(Context context, ChildRenderer childRenderer, ChildRenderer childRenderer2, Class cls) {
        // Keeps the application-wide context instead of the caller's Context, so fetchers created
        // later do not hold on to the passed Context.
        this.context = context.getApplicationContext();
        this.uriLoader = childRenderer;
        this.fileLoader = childRenderer2;
        this.dataClass = cls;
    }

    @Override
    public final boolean matches(Object uri) {
        Uri uri2 = (Uri) uri;
        // The version check runs first, so isSupportedUri is never called below API 29.
        return Build.VERSION.SDK_INT >= 29 && Coroutines.isSupportedUri(uri2);
    }

    @Override
    public final LoadResult createRenderer(Object obj, int i, int i2, LoadOptions loadOptions) {
        Uri uri = (Uri) obj;
        Transform transform = new Transform(uri);
        Object obj2 = UriFetcher.INIT_MARKER;
        return new LoadResult(transform, new UriFetcher(this.context, this.uriLoader, this.fileLoader, uri, i, i2, loadOptions, this.dataClass));
    }
}
