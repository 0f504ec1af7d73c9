/*
 * IOException for input that ended before the reader expected.
 */
package unnamed;

import java.io.IOException;

public final class EndOfFileException extends IOException {
    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
