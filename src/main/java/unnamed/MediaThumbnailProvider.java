/*
 * Serves Uri models through a ContentResolver: newDataFetcher opens a file-descriptor fetcher,
 * queryThumbnail looks up an image's thumbnail path, and build wraps this object in a
 * MediaStoreModelLoader.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaThumbnailProvider implements UriModelLoader, ResponseFactory, ModelLoaderFactory {
    public static final String[] DATA_PROJECTION = new String[]{"_data"};
    public final ContentResolver contentResolver;

    public MediaThumbnailProvider(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher newDataFetcher(Uri model) {
        return new ParcelFileDescriptorFetcher(this.contentResolver, model, 1);
    }

    @Override
    public Cursor queryThumbnail(Uri uri) {
        // Finds thumbnails of kind 1 (MediaStore MINI_KIND) whose image_id equals the Uri's last
        // path segment, e.g. .../images/media/42 queries id "42", and returns only the _data
        // column; the caller owns the cursor and must close it.
        return this.contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND image_id = ?", new String[]{uri.getLastPathSegment()}, (String) null);
    }

    @Override
    public ChildRenderer build(MultiModelLoaderFactory multiFactory) {
        return new MediaStoreModelLoader(this);
    }
}
