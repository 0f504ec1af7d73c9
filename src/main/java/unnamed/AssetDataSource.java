/*
 * Streams one Android asset as a read-only data source. open maps the request URI's path to an
 * asset name, opens it, skips to the requested position and works out how many bytes remain. read
 * hands out bytes while counting that budget down, and close releases the stream. The fields uri,
 * stream, opened and bytesRemaining are state shared between these calls, so open must come before
 * read, and close may still run after a failed open. Failures surface as ApiException with a
 * numeric code, and the start, progress and end of each transfer are reported to the base class.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource extends DataSourceBase {

    public final AssetManager assets;

    public Uri uri;
    public InputStream stream;
    public boolean opened;
    /**
     * Bytes still allowed to be read, or -1 when the length is unknown; read reports the end once
     * it reaches 0.
     */
    public long bytesRemaining;

    public AssetDataSource(Context context) {

        super(false);
        assets = context.getAssets();
    }

    @Override
    public final void close() {

        try {
            uri = null;
            try {
                if(stream != null)
                    stream.close();
            } catch(IOException e) {
                throw new ApiException(2000, e);
            } finally {
                stream = null;
                // transferEnded is reported only after a successful open, and only once per open,
                // because opened is cleared before the call.
                if(opened) {

                    opened = false;
                    transferEnded();
                }
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final long open(DataSpec dataSpec) {

        try {
            try {
                Uri uri = dataSpec.uri;
                long position = dataSpec.position;
                this.uri = uri;
                String str = uri.getPath();

                // Fails at once with a NullPointerException when the URI has no path.
                str.getClass();

                if(str.startsWith("/android_asset/")) {

                    // Drops the 15-character "/android_asset/" prefix, so
                    // "/android_asset/fonts/a.ttf" becomes "fonts/a.ttf"; otherwise only a single
                    // leading slash is removed.
                    str = str.substring(15);
                } else if(str.startsWith("/")) {

                    str = str.substring(1);
                }
                transferInitializing();
                // Mode 1 is AssetManager.ACCESS_RANDOM.
                stream = assets.open(str, 1);
                // A short skip means the position lies past the asset's end, which is reported as
                // code 2008.
                if(stream.skip(position) < position) {

                    throw new ApiException(2008, null);
                }

                long length = dataSpec.length;
                if(length != -1L) {

                    bytesRemaining = length;
                } else {

                    bytesRemaining = stream.available();
                    // An available() result of Integer.MAX_VALUE gives no real size, so the length
                    // is treated as unknown.
                    if(bytesRemaining == 2147483647L) {

                        bytesRemaining = -1L;
                    }
                }
            } catch(ApiException e) {
                // Rethrown unchanged, before the IOException branch could give it a different
                // code.
                throw e;
            } catch(IOException e) {

                throw new ApiException(!(e instanceof FileNotFoundException) ? 2000 : 2005, e);
            }
            // Set only after every step above has succeeded, which is how close decides whether to
            // report transferEnded.
            opened = true;
            transferStarted(dataSpec);
            return bytesRemaining;
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) {

        try {
            // A zero-length request returns 0 even at the end of the data, because it is checked
            // before the end.
            if(readLength == 0) {
                return 0;
            } else if(bytesRemaining == 0L) {
                return -1;
            } else {

                int i;
                int result;
                try {
                    if(bytesRemaining != -1L) {

                        // Clamps the request to the remaining budget: with 100 bytes left and
                        // readLength 4096, at most 100 bytes are read.
                        i = (int)Math.min(bytesRemaining, readLength);
                    } else {
                        i = readLength;
                    }
                    int sdkInt = DeviceInfo.sdkInt;
                    result = stream.read(buffer, offset, i);
                } catch(IOException e) {

                    throw new ApiException(2000, e);
                }
                // End of stream returns -1 without touching the counters.
                if(result == -1) {

                    return -1;
                }
                if(bytesRemaining != -1L) {

                    bytesRemaining = bytesRemaining - result;
                }
                bytesTransferred(result);
                return result;
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on the overridden methods
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
