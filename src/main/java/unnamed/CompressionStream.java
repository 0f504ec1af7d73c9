/*
 * Pairs a raw Deflate compressor or decompressor with an in-memory BinaryPayload buffer, chosen by
 * mode. Mode 1 builds an InflaterStream that reads through a ByteSource over the buffer; any other
 * value builds a DeflaterStream that writes into it. close shuts down whichever stream the mode
 * created.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class CompressionStream implements Closeable {
    public final int mode;
    public final boolean nowrap;
    public final BinaryPayload buffer;
    public final Object zlibStream;
    public final Closeable stream;

    public CompressionStream(int i, boolean nowrap) {
        this.mode = i;
        switch (i) {
            case 1: {
                this.nowrap = nowrap;
                BinaryPayload bufferVar = new BinaryPayload();
                this.buffer = bufferVar;
                // Inflater(true) reads raw Deflate data, with no zlib header or trailing checksum.
                Inflater inflater = new Inflater(true);
                this.zlibStream = inflater;
                this.stream = new InflaterStream(new ByteSource(bufferVar), inflater);
                return;
            }
            default: {
                this.nowrap = nowrap;
                BinaryPayload bufferVar = new BinaryPayload();
                this.buffer = bufferVar;
                // Level -1 is the default compression level, and true again leaves out the zlib
                // header and checksum.
                Deflater deflater = new Deflater(-1, true);
                this.zlibStream = deflater;
                this.stream = new DeflaterStream(bufferVar, deflater);
                return;
            }
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.mode) {
            case 1:
                ((InflaterStream) this.stream).close();
                break;
            default:
                ((DeflaterStream) this.stream).close();
                break;
        }
    }
}
