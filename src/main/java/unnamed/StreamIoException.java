/*
 * An IOException that carries only a message and no cause.
 */
package unnamed;

import java.io.IOException;

public final class StreamIoException extends IOException {
    public StreamIoException(String message) {
        super(message);
    }
}
