/*
 * Wraps a byte source and counts the bytes read against an expected length, where -1 means no
 * limit. End of stream, reaching the exact length, close, or an IOException all route through
 * endOnError. endOnError reports completion to the exchange at most once, and on failure the
 * exception it returns is the one thrown. Reading past the expected length raises a
 * ProtocolException.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSource extends ForwardingSource {

    public final long expectedLength;
    public long bytesRead;
    public boolean awaitingFirstRead;

    public boolean closed;

    public boolean errorReported;
    public final ContentIndexFile exchange;

    public FixedLengthSource(ContentIndexFile exchange, Source delegate, long expectedLength) {
        super(delegate);
        if (delegate == null) {
            throw new NullPointerException();
        }
        this.exchange = exchange;
        this.expectedLength = expectedLength;
        awaitingFirstRead = true;
        // A zero length is already complete, so completion is reported before any read.
        if (expectedLength == 0L) {
            endOnError(null);
        }
    }

    public final IOException endOnError(IOException cause) {
        // Repeat calls return the cause unchanged without contacting the exchange again.
        if (errorReported) return cause;
        errorReported = true;
        if (cause == null && awaitingFirstRead) awaitingFirstRead = false;
        return exchange.complete(true, false, cause);
    }

    @Override
    public final void close() throws IOException {
        if (closed) return;
        closed = true;
        try {
            super.close();
            endOnError(null);
        } catch (IOException e) {
            throw endOnError(e);
        }
    }

    @Override
    public final long read(BinaryPayload sink, long byteCount) {
        if (sink == null) throw new NullPointerException();
        if (closed) {
            KeyParameterParser.throwIllegalState("closed");
            return 0L;
        }
        try {
            long r = delegate.read(sink, byteCount);
            if (awaitingFirstRead) awaitingFirstRead = false;
            if (r == -1L) {
                endOnError(null);
                return -1L;
            }
            long newTotal = bytesRead + r;
            long expected = expectedLength;
            // Example: expected 100, 90 read so far, and a read of 20 gives 110, which throws
            // before bytesRead is updated.
            if (expected != -1L && newTotal > expected) {
                throw new ProtocolException("expected " + expected + " bytes but received " + newTotal);
            }
            bytesRead = newTotal;
            // With no limit (-1) this cannot match, since the running total starts at zero and
            // only grows.
            if (newTotal == expected) {
                endOnError(null);
            }
            return r;
        } catch (IOException e) {
            // read declares no checked exceptions, so the exchange's IOException is rethrown
            // unchecked.
            throw sneakyThrow(endOnError(e));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
