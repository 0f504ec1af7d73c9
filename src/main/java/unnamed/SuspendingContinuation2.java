/*
 * Carries the state of an emitAll call across suspension. On resume it stores the result, sets the
 * sign bit of labelBits, and calls emitAll again with null arguments and itself as the
 * continuation.
 */
package unnamed;

public final class SuspendingContinuation2 extends InterceptedContinuation {
    public CoroutineScopeState collector;
    public ChannelSource channel;
    public ChannelCursor cursor;
    public boolean consume;
    public Object pendingValue;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingValue = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return CollectionUtil.emitAll(null, null, false, this);
    }

    public SuspendingContinuation2(ContextHolder continuation) {
        super(continuation);
    }
}
