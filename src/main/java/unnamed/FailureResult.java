/*
 * Wraps a Throwable; toString prints "FAILURE (message)", with "null" in place of a null message.
 */
package unnamed;

public final class FailureResult {

    public final Throwable cause;

    public FailureResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + cause.getMessage() + ")";
    }
}
