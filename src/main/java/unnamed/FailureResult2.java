/*
 * Wraps a non-null Throwable as a serializable failure value whose equality and hash come from
 * that throwable.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class FailureResult2 implements Serializable {
    public final Throwable throwable;

    public FailureResult2(Throwable throwable) {
        // getClass throws NullPointerException on null, rejecting a null throwable at
        // construction.
        throwable.getClass();
        this.throwable = throwable;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FailureResult2 && Intrinsics.areEqual((Object) this.throwable, (Object) ((FailureResult2) obj).throwable);
    }

    @Override
    public final int hashCode() {
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.throwable + ")";
    }
}
