package unnamed;

import java.nio.ByteBuffer;

public interface ContentLengthSource {
    /**
     * Returns the length stored under "exo_len", or -1 if none is stored.
     */
    static long getContentLength(ContentLengthSource contentLengthSrc) {
        // Works only for ContentMetadata; other implementations fail this cast.
        ContentMetadata contentMetadata = (ContentMetadata) contentLengthSrc;
        byte[] bytes = (byte[]) contentMetadata.values.get("exo_len");
        if (bytes != null) {
            ByteBuffer wrap = ByteBuffer.wrap(bytes);
            // Reads the first eight bytes big-endian; fewer than eight throw
            // BufferUnderflowException.
            return wrap.getLong();
        }
        return -1L;
    }
}
