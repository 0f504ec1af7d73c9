/*
 * Lets Glide read app assets: matches accepts file URIs whose first path segment is android_asset,
 * and createRenderer builds load data keyed on the URI, with the fetch opened by the factory.
 */
package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads file:///android_asset/ URIs: the path after the prefix is opened through the factory.
 */
public final class ChildRenderer2 implements ChildRenderer {
    public final AssetManager assetManager;
    public final int kind;
    public final AssetLoader2 factory;

    public ChildRenderer2(AssetManager assetManager, int kind, AssetLoader2 factory) {
        this.assetManager = assetManager;
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public boolean matches(Object model) {
        Uri uri = (Uri) model;
        // The model must be a Uri for the cast to succeed; the isEmpty test keeps get(0) from
        // failing on a URI with no path.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public ModelLoader.LoadData createRenderer(Object model, int width, int height, Options options) {
        String assetPath = model.toString().substring("file:///android_asset/".length());
        return new ModelLoader.LoadData(new ObjectKey(model), factory.openAsset(assetManager, assetPath));
    }
}
