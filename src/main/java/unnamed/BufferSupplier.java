/*
 * Single-method source that hands callers a ByteBuffer on request.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface BufferSupplier {

    public abstract ByteBuffer getBuffer();
}
