/*
 * Gives direct access to ByteArrayOutputStream's internal buffer. Only the first size() bytes are
 * written data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }

    public final byte[] getBuffer() {
        return this.buf;
    }
}
