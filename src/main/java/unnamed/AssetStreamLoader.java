/*
 * Glide fetcher for an asset path whose kind picks the form of the data: kind 0 opens an
 * AssetFileDescriptor with openFd, and any other kind opens an InputStream. All three overrides
 * switch on the same kind, so the declared data class, the loaded object and the cast in close
 * stay consistent.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamLoader extends com.bumptech.glide.load.data.AssetPathFetcher {

    public final int kind;

    public AssetStreamLoader(AssetManager assets, String assetUrl, int kind) {
        super(assets, assetUrl);
        this.kind = kind;
    }

    @Override
    public final Class getDataClass() {
        switch (kind) {
            case 0: return AssetFileDescriptor.class;
            default: return InputStream.class;
        }
    }

    @Override
    public final void close(Object data) throws IOException {
        switch (kind) {
            case 0: ((AssetFileDescriptor) data).close();
            break;
            default: ((InputStream) data).close();
            break;
        }
    }

    @Override
    public final Object loadResource(AssetManager asset, String url) throws IOException {
        switch (kind) {
            case 0: return asset.openFd(url);
            default: return asset.open(url);
        }
    }
}
