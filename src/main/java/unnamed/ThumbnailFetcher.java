/*
 * Concrete AbstractLoader that passes all ten constructor arguments to the superclass unchanged
 * and adds no behavior of its own.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ThumbnailFetcher extends AbstractLoader {
    public ThumbnailFetcher(Context context, LoaderConfig selectedFilters, ColorInfo loaderMapper, LoaderStore memoryCache, KeyParameterParser crossFadeDrawableFactory, Executor executor, CompositeFactory option, boolean z, LoaderOptions key, long timeStamp) {
        super(context, selectedFilters, loaderMapper, memoryCache, crossFadeDrawableFactory, executor, option, z, key, timeStamp);
    }
}
