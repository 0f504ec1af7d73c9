/*
 * Decodes an okio source into characters, but builds the inner InputStreamReader only on the first
 * read, when a byte-order mark on the source picks the charset and the given charset is used
 * otherwise. Closing marks the reader closed, then closes the inner reader if one was made, or
 * else the source itself.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import kotlin.Unit;

public final class LazyInputStreamReader extends Reader {
    public final okio.BufferedSource source;
    public boolean closed;
    public InputStreamReader delegateReader;
    public final Charset charset;

    public LazyInputStreamReader(final okio.BufferedSource source, final Charset charset) {
        super();
        this.source = source;
        this.charset = charset;
    }

    @Override
    public final void close() throws IOException {
        this.closed = true;
        Unit result = null;
        InputStreamReader reader = this.delegateReader;
        if (reader != null) {
            reader.close();
            result = Unit.INSTANCE;
        }

        // Only one of the two is closed, because the inner reader wraps the source's own stream.
        if (result == null) {
            this.source.close();
        }
    }

    @Override
    public final int read(final char[] cbuf, final int off, int len) throws IOException {
        // A read after close fails with a "Stream closed" error rather than opening the source
        // again.
        if (this.closed) {
            Unreachable.throwIoException("Stream closed");
            return 0;
        }

        InputStreamReader reader = this.delegateReader;
        if (reader == null) {
            reader = new InputStreamReader(this.source.inputStream(), okhttp3.internal.Util.readBomAsCharset(this.source, this.charset));
            this.delegateReader = reader;
        }

        return reader.read(cbuf, off, len);
    }
}
