/*
 * Output stream over a buffer that, when closed, records the buffer's size under the LENGTH key of
 * its owning StreamObject and clears the owner's writing flag.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;

public final class FooterOutputStream extends FilterOutputStream {
    public final StreamObject owner;

    public FooterOutputStream(StreamObject streamObject, BufferOutput bufferOutput) {
        super(bufferOutput);
        this.owner = streamObject;
    }

    @Override
    public final void close() throws IOException {
        // The wrapped stream is closed first, so the size is read only after closing.
        super.close();
        MetadataKeys metadataKeys = MetadataKeys.LENGTH;
        StreamObject streamObject = this.owner;
        streamObject.setInt(metadataKeys, (int) streamObject.buffer.size);
        streamObject.writing = false;
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        // Writes the whole range to the wrapped stream in one call instead of FilterOutputStream's
        // byte-by-byte default.
        this.out.write(bArr, i, i2);
    }
}
