/*
 * Immutable value that pairs a completed result with an optional cancel handler, a cancellation
 * callback, an idempotent-resume token and a cancellation cause. The secondary constructor and
 * copy take a bit mask in the Kotlin default-argument style, where a set bit means the matching
 * parameter takes its default. Equality, hashing and toString cover all five fields, and toString
 * labels the type CompletedContinuation.
 */
package unnamed;

public final class CompletedResult {
    public final Object result;
    public final l90 cancelHandler;
    public final CancellationCallback onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedResult(Object result, l90 cancelHandler, CancellationCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bit 2 nulls cancelHandler, bit 4 nulls onCancellation and bit 16 nulls cancelCause;
     * idempotentResume is always null here. For example, i = 20 (16 | 4) keeps cancelHandler but
     * drops onCancellation and the cause.
     */
    public CompletedResult(Object obj, l90 cancelHandler, CancellationCallback onCancellation, Throwable th, int i) {
        this(obj, (i & 2) != 0 ? null : cancelHandler, (i & 4) != 0 ? null : onCancellation, null, (i & 16) != 0 ? null : th);
    }

    /**
     * Copies result, onCancellation and idempotentResume unchanged. Bit 2 keeps the old
     * cancelHandler instead of the argument, and bit 16 keeps the old cancelCause. With i = 2, the
     * copy differs from the source only in cancelCause, which is set to th.
     */
    public static CompletedResult copy(CompletedResult completedResult, l90 cancelHandler, Throwable th, int i) {
        Object obj = completedResult.result;
        if ((i & 2) != 0) {
            cancelHandler = completedResult.cancelHandler;
        }
        l90 cancelHandler2 = cancelHandler;
        CancellationCallback onCancellation = completedResult.onCancellation;
        Object obj2 = completedResult.idempotentResume;
        if ((i & 16) != 0) {
            th = completedResult.cancelCause;
        }
        return new CompletedResult(obj, cancelHandler2, onCancellation, obj2, th);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedResult)) {
            return false;
        }
        CompletedResult completedResult = (CompletedResult) other;
        if (!Objects2.areEqual(this.result, completedResult.result) || !Objects2.areEqual(this.cancelHandler, completedResult.cancelHandler) || !Objects2.areEqual(this.onCancellation, completedResult.onCancellation) || !Objects2.areEqual(this.idempotentResume, completedResult.idempotentResume) || !Objects2.areEqual(this.cancelCause, completedResult.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.result;
        // A 31-multiplier chain in which null fields contribute 0, so instances that are equal
        // under equals also hash the same.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        l90 cancelHandler = this.cancelHandler;
        int hashCode2 = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        CancellationCallback onCancellation = this.onCancellation;
        int hashCode3 = (hashCode2 + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return hashCode4 + (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
