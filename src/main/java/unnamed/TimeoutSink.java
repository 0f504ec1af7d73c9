/*
 * Byte sink with two modes chosen by the constructor. Type 0 wraps another TimeoutSink and runs
 * every write, flush and close inside an enterTimeout/exitTimeout window of the
 * TimeoutSocketCloser. Type 1 writes buffered chunks straight to an OutputStream, checking
 * throwIfExpired before each chunk. Checked exceptions from either path are rethrown unchanged
 * through sneakyThrow, because the overridden methods declare none. timeout() returns the same
 * closer in both modes.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class TimeoutSink implements ByteSink {
    public final int type;
    /**
     * A TimeoutSink for type 0 and an OutputStream for type 1; each call casts it according to
     * type.
     */
    public final Object target;
    public final TimeoutSocketCloser timeout;

    public TimeoutSink(TimeoutSocketCloser timeoutSocketCloser, TimeoutSink timeoutSink) {
        this.type = 0;
        this.timeout = timeoutSocketCloser;
        this.target = timeoutSink;
    }

    @Override
    public final void write(BinaryPayload binaryPayload, long j) {
        try {
            int i = this.type;
            Object obj = this.target;
            TimeoutSocketCloser timeoutSocketCloser = this.timeout;
            switch (i) {
                case 0:
                    // Validates j against the payload's byteCount before any bytes move.
                    LongHashing.checkRange(binaryPayload.byteCount, 0L, j);
                    while (j > 0L) {
                        ByteChunk chunk = binaryPayload.firstChunk;
                        long toWrite = 0L;
                        // Gather buffered chunks up to 64 KiB for a single timed write
                        while (true) {
                            // Adds chunk lengths until the total reaches 64 KiB or j, with j as
                            // the cap. Example: j = 100000 with 8192-byte chunks stops after 8
                            // chunks at 65536, which is written, leaving 34464 for the next pass.
                            // With j = 5000 and a first chunk of 8192, toWrite becomes 5000.
                            if (toWrite < 65536L) {
                                toWrite += (long) (chunk.end - chunk.start);
                                if (toWrite < j) {
                                    chunk = chunk.next;
                                    continue;
                                }
                                toWrite = j;
                            }
                            // Each batch gets its own timeout window, so the deadline applies per
                            // batch rather than to the whole write.
                            timeoutSocketCloser.enterTimeout();
                            try {
                                try {
                                    ((TimeoutSink) obj).write(binaryPayload, toWrite);
                                } catch (IOException e) {
                                    // If the window has elapsed, the IOException is wrapped by
                                    // timeoutError; otherwise it propagates as it is.
                                    throw timeoutSocketCloser.exitTimeout() ? timeoutSocketCloser.timeoutError(e) : e;
                                }
                            } catch (Throwable e) {
                                // Makes sure the window is exited for any failure before the error
                                // propagates.
                                timeoutSocketCloser.exitTimeout();
                                throw e;
                            }
                            // A write that succeeded but finished after the deadline is still
                            // reported as a timeout, with no cause.
                            if (timeoutSocketCloser.exitTimeout()) {
                                throw timeoutSocketCloser.timeoutError(null);
                            }
                            // The next batch starts again from binaryPayload.firstChunk, because
                            // the downstream write consumes from the payload.
                            j -= toWrite;
                            break;
                        }
                    }
                    return;
                default:
                    LongHashing.checkRange(binaryPayload.byteCount, 0L, j);
                    while (j > 0) {
                        // The deadline is checked before each chunk, not during a blocking
                        // OutputStream write.
                        timeoutSocketCloser.throwIfExpired();
                        ByteChunk chunk = binaryPayload.firstChunk;
                        // Writes at most the rest of the first chunk. For example, j = 10 with 4
                        // bytes left in the chunk writes 4 bytes, then 6 from the next chunk on
                        // the next pass.
                        int min = (int) Math.min(j, chunk.end - chunk.start);
                        ((OutputStream) obj).write(chunk.bytes, chunk.start, min);
                        int i2 = chunk.start + min;
                        chunk.start = i2;
                        long j2 = min;
                        j -= j2;
                        binaryPayload.byteCount -= j2;
                        // A fully drained chunk is unlinked from the payload and passed to jz4.a.
                        if (i2 == chunk.end) {
                            binaryPayload.firstChunk = chunk.detach();
                            jz4.a(chunk);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final zq5 timeout() {
        int i = this.type;
        return this.timeout;
    }

    @Override
    public final void flush() {
        try {
            int i = this.type;
            Object obj = this.target;
            switch (i) {
                case 0:
                    // Flush uses the same window and error mapping as write, wrapped around a
                    // single downstream call.
                    TimeoutSocketCloser timeoutSocketCloser = this.timeout;
                    timeoutSocketCloser.enterTimeout();
                    try {
                        try {
                            ((TimeoutSink) obj).flush();
                        } catch (IOException e) {
                            throw timeoutSocketCloser.exitTimeout() ? timeoutSocketCloser.timeoutError(e) : e;
                        }
                    } catch (Throwable e) {
                        timeoutSocketCloser.exitTimeout();
                        throw e;
                    }
                    if (timeoutSocketCloser.exitTimeout()) {
                        throw timeoutSocketCloser.timeoutError(null);
                    }
                    return;
                // A plain OutputStream flush gets no timeout handling.
                default:
                    ((OutputStream) obj).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        try {
            int i = this.type;
            Object obj = this.target;
            switch (i) {
                case 0:
                    // Close uses the same window and error mapping as flush.
                    TimeoutSocketCloser timeoutSocketCloser = this.timeout;
                    timeoutSocketCloser.enterTimeout();
                    try {
                        try {
                            ((TimeoutSink) obj).close();
                        } catch (IOException e) {
                            throw timeoutSocketCloser.exitTimeout() ? timeoutSocketCloser.timeoutError(e) : e;
                        }
                    } catch (Throwable e) {
                        timeoutSocketCloser.exitTimeout();
                        throw e;
                    }
                    if (timeoutSocketCloser.exitTimeout()) {
                        throw timeoutSocketCloser.timeoutError(null);
                    }
                    return;
                default:
                    ((OutputStream) obj).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The label shows which mode is in use, followed by the wrapped target.
                return "AsyncTimeout.sink(" + obj + ")";
            default:
                return "sink(" + obj + ")";
        }
    }

    public TimeoutSink(OutputStream outputStream, TimeoutSocketCloser timeoutSocketCloser) {
        this.type = 1;
        this.target = outputStream;
        this.timeout = timeoutSocketCloser;
    }

    // Rethrows checked exceptions from methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
