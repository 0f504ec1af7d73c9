/*
 * Glide fetcher that opens local content URIs as file descriptors. Glide calls loadResource to
 * open the data, getDataClass to choose decoders, and close to release it. The kind chosen at
 * construction picks the same branch in all three methods, so the object loadResource returns is
 * always the type that close casts to.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens a content URI for reading, as an {@link AssetFileDescriptor} when {@code kind} is 0 and as a
 * {@link ParcelFileDescriptor} otherwise.
 */
public final class ParcelFileDescriptorFetcher extends com.bumptech.glide.load.data.LocalUriFetcher {
    public final int kind;

    public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri, int kind) {
        super(contentResolver, uri);
        this.kind = kind;
    }

    @Override
    public final void close(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                ((AssetFileDescriptor) obj).close();
                return;
            default:
                ((ParcelFileDescriptor) obj).close();
                return;
        }
    }

    @Override
    public final Object loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        switch (this.kind) {
            case 0: {
                AssetFileDescriptor fileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (fileDescriptor == null) {
                    throw new FileNotFoundException("FileDescriptor is null for: " + uri);
                }
                return fileDescriptor;
            }
            default: {
                // Both branches open through openAssetFileDescriptor in read mode "r". A null
                // result becomes a FileNotFoundException, so Glide reports a failed load instead
                // of passing null on.
                AssetFileDescriptor fileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
                if (fileDescriptor == null) {
                    throw new FileNotFoundException("FileDescriptor is null for: " + uri);
                }
                // Only the wrapped ParcelFileDescriptor is handed out, and that is the object
                // close later closes.
                return fileDescriptor.getParcelFileDescriptor();
            }
        }
    }

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return ParcelFileDescriptor.class;
        }
    }
}
