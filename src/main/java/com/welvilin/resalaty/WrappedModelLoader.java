/*
 * Glide model loader that fetches image URLs through signed URLs cached by ApiClient. handles
 * accepts a GlideUrl only when a signed URL is cached for it. buildLoadData then asks the wrapped
 * GlideUrl-to-InputStream loader for a fetcher on the signed URL, but keys the result on the
 * incoming model, so Glide's caching sees the unsigned URL. Factory2 wraps whatever loader the
 * registry supplies for GlideUrl to InputStream.
 */
package com.welvilin.resalaty;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Objects;

final class WrappedModelLoader implements ModelLoader {
    private final ModelLoader next;

    public WrappedModelLoader(ModelLoader next) {
        this.next = next;
    }

    @Override
    public boolean handles(Object obj) {
        GlideUrl model = (GlideUrl) obj;
        return ApiClient.INSTANCE.getCachedSignedUrl(model.toStringUrl()) != null;
    }

    // Loads the cached signed URL through the next loader while keeping the original model as the key
    @Override
    public LoadData buildLoadData(Object obj, int width, int height, Options options) {
        GlideUrl model = (GlideUrl) obj;
        String signed = ApiClient.INSTANCE.getCachedSignedUrl(model.toStringUrl());
        if (signed != null) {
            LoadData createRenderer = next.buildLoadData(new GlideUrl(signed), width, height, options);
            if (createRenderer != null) {
                return new LoadData(model, createRenderer.fetcher);
            }
        }
        // Returns null when no signed URL is cached or the wrapped loader gives no data.
        return null;
    }

    public static final class Factory2 implements ModelLoaderFactory {
        @Override
        public ModelLoader build(MultiModelLoaderFactory modelRequest) {
            // requireNonNull throws if the registry returns null, instead of building a wrapper
            // with no delegate.
            return new WrappedModelLoader(
                    Objects.requireNonNull(modelRequest.build(GlideUrl.class, InputStream.class))
            );
        }

        @Override
        public void teardown() {
        }
    }
}
