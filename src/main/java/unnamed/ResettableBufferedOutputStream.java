/*
 * Buffered output stream that can be used again after close. close marks it closed, flushes,
 * closes the underlying stream and rethrows the first failure without a checked declaration. reuse
 * then points it at a new stream with an empty buffer; calling reuse before close fails.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import androidx.media3.common.util.Assertions;

@SuppressWarnings({"nullness", "NullAway"})
public final class ResettableBufferedOutputStream extends BufferedOutputStream {

    public boolean closed;

    public ResettableBufferedOutputStream(OutputStream out) {
        super(out);
    }

    public ResettableBufferedOutputStream(OutputStream out, int size) {
        super(out, size);
    }

    public void reuse(OutputStream newOut) {
        // Reuse is allowed only after close; otherwise checkState throws IllegalStateException.
        Assertions.checkState(closed);

        this.out = newOut;
        // Resetting count drops any bytes still buffered, so nothing left from the old stream
        // reaches the new one.
        count = 0;
        closed = false;
    }

    @Override
    public void close() {
        // The flag is set before flushing, so even a close that throws leaves the stream ready for
        // reuse.
        closed = true;

        Throwable thrown = null;
        try {
            flush();
        } catch (Throwable t) {
            thrown = t;
        }
        try {
            out.close();
        } catch (Throwable t) {
            // A flush failure takes precedence, and a later close failure is then discarded.
            if (thrown == null) thrown = t;
        }
        if (thrown != null) ResettableBufferedOutputStream.<RuntimeException>sneakyThrow(thrown);
    }

    // Rethrows the throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
