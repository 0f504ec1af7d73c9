/*
 * Unchecked exception that carries a fixed message and keeps the given throwable as its cause.
 */
package unnamed;

public final class NonGlideException extends RuntimeException {
    public NonGlideException(Throwable th) {
        super("Unexpected exception thrown by non-Glide code", th);
    }
}
