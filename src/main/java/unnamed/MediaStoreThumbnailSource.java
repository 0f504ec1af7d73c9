/*
 * Wraps one ContentResolver in three roles: it builds fetchers for content URIs, queries
 * MediaStore video thumbnails, and serves as a factory for a MediaStoreModelLoader built around
 * this same object.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaStoreThumbnailSource implements UriModelLoader, ResponseFactory, ModelLoaderFactory {
    public static final String[] PROJECTION = {"_data"};
    public final ContentResolver resolver;

    public MediaStoreThumbnailSource(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override // unnamed.UriModelLoader
    public DataFetcher buildFetcher(Uri uri) {
        return new LocalUriFetcher(1, uri, this.resolver);
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        // The URI's last path segment is used as the video id. For example, a URI ending in /42
        // queries rows for video 42 with kind 1 and returns only the _data column.
        String[] queryArgs = {uri.getLastPathSegment()};
        return this.resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, PROJECTION, "kind = 1 AND video_id = ?", queryArgs, null);
    }

    @Override // unnamed.ModelLoaderFactory
    public ModelLoader build(ModelRequest multiFactory) {
        // The request argument is ignored, and every call wraps this same source.
        return new MediaStoreModelLoader(this);
    }
}
