/*
 * Wraps another OpenableSource, passing every call through to it while adding the byte counts that
 * read returns to the public bytesTransferred field. open also copies the upstream's resolved Uri
 * and response headers into its own fields.
 */
package unnamed;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements OpenableSource {
    public long bytesTransferred;
    public final OpenableSource upstream;
    public Uri uri;
    public Map responseHeaders;

    public CountingDataSource(OpenableSource upstream) {
        // getClass() only forces a NullPointerException for a null upstream at construction.
        upstream.getClass();
        this.upstream = upstream;
        uri = Uri.EMPTY;
        responseHeaders = Collections.emptyMap();
    }

    @Override
    public long open(SourceSpec dataSpec) throws FileNotFoundException, UnsupportedEncodingException, SourceException, TransferException, RequestException {
        // The requested Uri is stored and headers cleared before upstream.open, so if open throws,
        // the fields describe this request rather than an earlier one.
        uri = dataSpec.uri;
        responseHeaders = Collections.emptyMap();
        long contentLength = upstream.open(dataSpec);
        Uri uri = upstream.getUri();

        // Rejects a null resolved Uri with NullPointerException.
        uri.getClass();

        this.uri = uri;
        responseHeaders = upstream.getResponseHeaders();
        return contentLength;
    }

    @Override
    public void addTransferListener(TransferWatcher transferListener) {
        transferListener.getClass();
        upstream.addTransferListener(transferListener);
    }

    @Override
    public void close() {
        upstream.close();
    }

    @Override
    public Uri getUri() {
        // Reads through to upstream instead of the uri field captured in open.
        return upstream.getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) {
        int bytesRead = upstream.read(buffer, offset, readLength);
        // -1 marks end of input and is not counted; reads of 100 then 50 bytes leave
        // bytesTransferred at 150.
        if (bytesRead != -1) {
            bytesTransferred += bytesRead;
        }
        return bytesRead;
    }
}
