/*
 * Wraps another DataSource and, on open, swaps the requested URI for a signed URL cached by
 * ApiClient. It then delegates the open, all reads, and the URI and header queries to the wrapped
 * source. The opened flag ties close to open, so upstream is closed only after open was called,
 * and at most once per open.
 */
package unnamed;

import android.net.Uri;

import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.PlaybackService;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public final class RedirectingDataSource implements DataSource {
    public final DataSource upstream;
    public boolean opened;

    public RedirectingDataSource(DataSource upstreamFactory, ReflectionErrors fileNotFoundFactory) {
        this.upstream = upstreamFactory;
    }

    @Override
    public final long open(DataSpec dataSpec) throws FileNotFoundException, UnsupportedEncodingException, CodedException, WrappedException, ParserException {
        PlaybackService.Companion companion = PlaybackService.Companion;
        ApiClient apiClient = ApiClient.INSTANCE;
        String uri = dataSpec.uri.toString();
        apiClient.getClass();
        // Keyed by the full original URI string; null means there is no cached signed URL, and the
        // spec is used unchanged.
        String cached = ApiClient.getCachedSignedUrl(uri);
        if (cached != null) {
            Uri signedUri = Uri.parse(cached);
            // Rebuilds the spec with every other field copied, so only the URI changes; a request
            // from position 1000 with length 500 still asks the signed URL for those bytes.
            dataSpec = new DataSpec(signedUri, dataSpec.uriPositionOffset, dataSpec.httpMethod, dataSpec.httpBody, dataSpec.httpRequestHeaders, dataSpec.position, dataSpec.length, dataSpec.key, dataSpec.flags);
        }
        // Set before upstream.open, so if that open throws, a later close still reaches upstream.
        this.opened = true;
        return this.upstream.open(dataSpec);
    }

    @Override
    public final Uri getUri() {
        Uri result = upstream.getUri();
        return result == null ? null : result;
    }

    @Override
    public final Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        return upstream.read(buffer, offset, length);
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        // getClass throws NullPointerException on a null listener before anything is forwarded.
        listener.getClass();
        upstream.addTransferListener(listener);
    }

    @Override
    public final void close() {
        // A second close without a new open does nothing.
        if (this.opened) {
            this.opened = false;
            this.upstream.close();
        }
    }
}
