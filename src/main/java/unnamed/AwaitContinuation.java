/*
 * Chooses the Throwable that s(parent) reports. It reads the tracked job's current state and
 * prefers a cause found there over the parent's own h() result.
 */
package unnamed;

public final class AwaitContinuation extends s90 {
    public final s11 job;

    public AwaitContinuation(fq0 continuation, s11 job) {
        super(1, continuation);
        this.job = job;
    }

    @Override
    public final Throwable s(q82 parent) {
        Throwable cause;
        Object state = this.job.I();
        // A state of type o82 supplies its cause only when c() is non-null. Otherwise the checks
        // fall through to ok0 and finally to the parent.
        if ((state instanceof o82) && (cause = ((o82) state).c()) != null) {
            return cause;
        }
        if (state instanceof ok0) {
            return ((ok0) state).a;
        }
        return parent.h();
    }

    @Override
    public final String A() {
        return "AwaitContinuation";
    }
}
