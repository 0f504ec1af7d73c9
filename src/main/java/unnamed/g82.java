/*
 * CancellationException that also carries the CoroutineJob it concerns, has no stack trace, and
 * compares equal by message, job and cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class g82 extends CancellationException {
    public final transient CoroutineJob job;

    public g82(String str, Throwable th, CoroutineJob job) {
        super(str);
        this.job = job;
        if (th != null) {
            initCause(th);
        }
    }

    @Override
    public final java.lang.Throwable fillInStackTrace() {
        // Recording no frames keeps each throw cheap, and the trace is always empty.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof g82)) {
            return false;
        } else {
            final g82 th = (g82) obj;
            return Objects2.areEqual(th.getMessage(), getMessage()) && Objects2.areEqual(th.job, this.job) && Objects2.areEqual(th.getCause(), getCause());
        }
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        int iHashCode = message.hashCode() * 31;
        int iHashCode2 = this.job.hashCode() + iHashCode;
        java.lang.Throwable cause = getCause();
        // The hash is (message hash times 31 plus job hash) times 31 plus the cause hash, with 0
        // when there is no cause.
        return (iHashCode2 * 31) + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Adds the job after the usual class name and message.
        return super.toString() + "; job=" + this.job;
    }
}
