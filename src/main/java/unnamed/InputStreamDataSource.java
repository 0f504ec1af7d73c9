/*
 * Adapts a StreamHolder to MediaDataSource. It remembers the position after each read, so
 * sequential reads skip the seek. It reports an unknown size (-1) and does nothing on close.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamDataSource extends MediaDataSource {
    @Override
    public void close() {
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {

        InputStream inputStream = source.input;
        // A zero size returns 0 before the position is checked, even for a negative position.
        if (size == 0) return 0;

        try {

            if (position < 0L) return -1;
            if (this.position != position) {
                if (this.position >= 0L) {
                    // Example: if the last read ended at 100 and 50 bytes are available, a request
                    // at 160 returns -1 and a request at 120 seeks. Backward positions always
                    // seek.
                    if (position >= this.position + inputStream.available()) return -1;
                }
                source.seek(position);

                this.position = position;
            }

            int readSize = size;
            // Reads are capped at available(), so asking for 4096 bytes with 1000 available reads
            // at most 1000.
            if (size > inputStream.available()) readSize = inputStream.available();
            int count = source.read(buffer, offset, readSize);

            if (count >= 0) {
                this.position += count;
                return count;
            }
        } catch (IOException ignore) {
        }

        // Reached after an IOException or a negative read count. Setting -1 skips the range check
        // on the next call and forces an unconditional seek.
        this.position = -1L;
        return -1;
    }

    @Override
    public long getSize() {
        return -1L;
    }


    public final StreamHolder source;
    /**
     * This starts at 0 as a Java field default, so a first read at position 0 does not seek.
     */
    public long position;

    public InputStreamDataSource(StreamHolder source) {
        this.source = source;
    }
}
