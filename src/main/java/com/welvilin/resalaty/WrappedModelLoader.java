package com.welvilin.resalaty;

import java.io.InputStream;
import java.util.Objects;

import unnamed.ChildRenderer;
import unnamed.LoadOptions;
import unnamed.LoadResult;
import unnamed.ModelRequest;
import unnamed.ResponseFactory;
import unnamed.UrlModel;

final class WrappedModelLoader implements ChildRenderer {
    private final ChildRenderer next;

    public WrappedModelLoader(ChildRenderer next) {
        this.next = next;
    }

    @Override
    public boolean matches(Object obj) {
        UrlModel model = (UrlModel) obj;
        // Only models whose signed URL is already cached are handled here. Anything else falls
        // through to other loaders.
        return ApiClient.INSTANCE.getCachedSignedUrl(model.getUrl()) != null;
    }

    // Loads the cached signed URL through the next loader while keeping the original model as the key
    @Override
    public LoadResult createRenderer(Object obj, int width, int height, LoadOptions options) {
        UrlModel model = (UrlModel) obj;
        // The lookup is repeated here rather than trusting matches. If the URL is no longer
        // cached, this returns null.
        String signed = ApiClient.INSTANCE.getCachedSignedUrl(model.getUrl());
        if (signed != null) {
            LoadResult createRenderer = next.createRenderer(new UrlModel(signed), width, height, options);
            if (createRenderer != null) {
                return new LoadResult(model, createRenderer.data);
            }
        }
        return null;
    }

    public static final class Factory2 implements ResponseFactory {
        @Override
        public ChildRenderer create4(ModelRequest modelRequest) {
            // requireNonNull throws if no UrlModel to InputStream loader is registered to delegate
            // to.
            return new WrappedModelLoader(
                    Objects.requireNonNull(modelRequest.getModelLoader(UrlModel.class, InputStream.class))
            );
        }
    }
}
