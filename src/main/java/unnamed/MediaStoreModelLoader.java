package unnamed;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.UriLoader;

/**
 * Library internal (Glide's local uri loader): loads file, android.resource and content uris
 * through the fetcher its factory builds; it hands on to Glide's UriLoader.
 */
public final class MediaStoreModelLoader implements ChildRenderer {
    private final UriLoader<Object> loader;

    public MediaStoreModelLoader(UriLoader.LocalUriFetcherFactory factory) {
        this.loader = new UriLoader<>(factory);
    }

    @Override
    public boolean matches(Object data) {
        return data instanceof Uri && loader.handles((Uri) data);
    }

    @Override
    public ModelLoader.LoadData createRenderer(Object data, int widthHint, int heightHint, Options options) {
        return loader.buildLoadData((Uri) data, widthHint, heightHint, options);
    }
}
