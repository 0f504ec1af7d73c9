package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.media3.common.util.BitmapLoader;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

/**
 * Bitmap loader over a data source (Media3's DataSourceBitmapLoader role): each load or decode
 * runs as a BitmapLoaderTask on the executor (mode 2 reads the uri's bytes through a source made
 * by sourceFactory, mode 1 decodes given bytes), both with options.
 */
public final class ServiceBinder implements BitmapLoader {
    public final ListeningExecutorService executor;
    public final DataSource.Factory sourceFactory;
    public final BitmapFactory.Options options;

    public ServiceBinder(ListeningExecutorService executor, DataSource.Factory sourceFactory, BitmapFactory.Options options) {
        this.executor = executor;
        this.sourceFactory = sourceFactory;
        this.options = options;
    }

    @Override
    public boolean supportsMimeType(String mimeType) {
        return Util.isBitmapFactorySupportedMimeType(mimeType);
    }

    @Override
    public ListenableFuture<Bitmap> decodeBitmap(byte[] data) {
        return executor.submit(new BitmapLoaderTask(this, 1, data));
    }

    @Override
    public ListenableFuture<Bitmap> loadBitmap(Uri uri) {
        return executor.submit(new BitmapLoaderTask(this, 2, uri));
    }
}
