/*
 * Wraps the Throwable that ended something as a FailureResult value whose equality and hash code
 * depend only on that cause.
 */
package unnamed;

public final class ClosedCause extends FailureResult {
    public final Throwable cause;

    public ClosedCause(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ClosedCause) {
            Throwable otherCause = ((ClosedCause) obj).cause;
            return Objects2.areEqual(cause, otherCause);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The null check keeps a ClosedCause without a cause from throwing and gives it hash 0.
        return cause != null ? cause.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Closed(" + cause + ")";
    }
}
