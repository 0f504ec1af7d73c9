/*
 * An IOException subtype whose constructors build different messages: a plain message or cause, a
 * source/target file message, a fixed out-of-space text wrapping an IndexOutOfBoundsException, or
 * a message combined with a status code.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class CodedOutputException extends IOException {

    public CodedOutputException() {}
    public CodedOutputException(String message)
    {
        super(message);
    }
    public CodedOutputException(Throwable throwable)
    {
        super(throwable);
    }
    public CodedOutputException(File source, File target, String reason) {
        super(buildMessage(source, target, reason));
    }
    /**
     * Example: source "/a", target "/b" and reason "busy" give "/a -> /b: busy". A null target
     * gives "/a: busy". The source must be non-null, because toString is called on it.
     */
    private static String buildMessage(File source, File target, String reason) {
        StringBuilder builder = new StringBuilder(source.toString());
        if (target != null) {
            builder.append(" -> " + target);
        }
        builder.append(": ".concat(reason));
        return builder.toString();
    }

    public CodedOutputException(IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }


    public CodedOutputException(int statusCode, IOException e, String message) {
        super(TextUtil.concatThree(message, ", status code: ", statusCode), e);
    }

    public CodedOutputException(String detail, IndexOutOfBoundsException cause, int kind) {
        // The detail text is appended after ": " at the end of the fixed out-of-space text.
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(detail), cause);
    }
}
