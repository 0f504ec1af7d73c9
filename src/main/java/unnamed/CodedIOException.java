/*
 * IOException that carries an integer code alongside its wrapped cause.
 */
package unnamed;

import java.io.IOException;

public final class CodedIOException extends IOException {

    public final int code;

    public CodedIOException(final int code, final Throwable cause) {
        super(cause);
        this.code = code;
    }

}
