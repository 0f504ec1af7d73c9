/*
 * A closeable source that reads up to byteCount bytes into a BinaryPayload sink, returns a long,
 * and exposes its StreamTimeout.
 */
package unnamed;

import java.io.Closeable;

public interface StreamSource extends Closeable {
    long read(BinaryPayload sink, long byteCount);

    StreamTimeout timeout();
}
