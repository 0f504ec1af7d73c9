package unnamed;

import java.io.Closeable;
import java.io.InputStream;

/**
 * A readable body source: its bytes are read through inputStream() and it is closed when done.
 */
public interface Payload extends Closeable {
    InputStream inputStream();
}
