/*
 * Holds a result that is decided once, even when several threads race to produce it. getValue
 * reads the volatile _consensus field through Unsafe. While the field still holds the UNSET
 * marker, it calls compute and tries to install the result with compare-and-swap. The first
 * successful swap wins, and later callers drop their own computation and use the winner's. Every
 * caller, winner or not, passes the decided value to notifyResult.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class LazyValue {
    /** The marker for "no decision yet". */
    public static final ConsensusResult UNSET = new ConsensusResult("NO_DECISION");
    /**
     * Memory offset of _consensus, resolved once at class load and used by all the Unsafe reads
     * and swaps.
     */
    public static final long consensusOffset;
    private volatile Object _consensus = UNSET;

    static {
        try {
            consensusOffset = UnsafeAccess.UNSAFE.objectFieldOffset(LazyValue.class.getDeclaredField("_consensus"));
        } catch (Throwable throwable) {
            // A reflection failure is rethrown unchecked, so class initialization fails and the
            // offset is never left unassigned.
            throw sneakyThrow(throwable);
        }
    }

    public final Object getValue(Object affected) {
        Unsafe unsafe = UnsafeAccess.UNSAFE;
        Object result = unsafe.getObjectVolatile(this, consensusOffset);
        ConsensusResult consensusResult = UNSET;
        if (result == consensusResult) {
            ConsensusResult decision = compute(affected);
            // compute may take time, so the field is read again afterwards; a decision made
            // meanwhile by another thread is then used instead.
            result = unsafe.getObjectVolatile(this, consensusOffset);
            if (result == consensusResult) {
                // Publish the computed decision unless another thread has already decided.
                do {
                    if (unsafe.compareAndSwapObject(this, consensusOffset, consensusResult, decision)) {
                        notifyResult(affected, decision);
                        return decision;
                    }
                } while (unsafe.getObjectVolatile(this, consensusOffset) == consensusResult);
                // The swap is retried only while the field still reads UNSET. Once any other value
                // appears, another thread has won, and its value becomes this caller's result.
                result = unsafe.getObjectVolatile(this, consensusOffset);
            }
        }
        notifyResult(affected, result);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append('@');
        sb.append(CollectionUtils.identityHash(this));
        return sb.toString();
    }

    public abstract ConsensusResult compute(Object affected);

    public abstract void notifyResult(Object affected, Object decision);

    /**
     * Generic erasure lets a checked Throwable be thrown without declaring it. The return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
