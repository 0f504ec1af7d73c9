/*
 * Load task that reads a whole source into a growable byte array through a data source that counts
 * the bytes it reads. load resets the count, opens the source, reads until end of input, and
 * always closes the reader. cancel does nothing, so a load that has started runs to the end.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class StreamBufferLoader implements LoadTask {
    public byte[] buffer;
    public final fv0 source;
    public final CountingDataSource reader;

    public StreamBufferLoader(fv0 spec, UpstreamSource upstreamSource) {
        LoadIds.nextId.getAndIncrement();
        this.source = spec;
        this.reader = new CountingDataSource(upstreamSource);
    }

    @Override
    public final void load() throws FileNotFoundException, UnsupportedEncodingException, SourceException, StreamReadException, LoadFailedException {
        CountingDataSource countingDataSource = this.reader;
        // Resetting the count makes a repeated load write from the start of the buffer again.
        countingDataSource.bytesTransferred = 0L;
        try {
            countingDataSource.open(this.source);
            int offset;
            byte[] data;
            // Reads until end of input, doubling the buffer whenever it is full.
            for (int read = 0; read != -1; read = countingDataSource.read(data, offset, data.length - offset)) {
                // The running byte count is the write offset: after 1024 bytes it equals the
                // length, so the buffer grows to 2048. Only the first bytesTransferred bytes of
                // the buffer hold data.
                offset = (int) countingDataSource.bytesTransferred;
                data = this.buffer;
                if (data == null) {
                    data = new byte[1024];
                    this.buffer = data;
                } else if (offset == data.length) {
                    data = Arrays.copyOf(data, data.length * 2);
                    this.buffer = data;
                }
            }
        } finally {
            // Closing in finally releases the source even when open or a read throws.
            CoroutineLauncher.closeQuietly(countingDataSource);
        }
    }

    @Override
    public final void cancel() {
    }
}
