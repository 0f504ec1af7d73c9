/*
 * Holds the state of a suspending call made through CoroutineDelegate. On resumption it stores the
 * incoming result, flags the label and re-enters execute, passing itself.
 */
package unnamed;

public final class SuspendCallContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public AudioFeatureCollector pendingCall;
    public final CoroutineDelegate delegate;

    public SuspendCallContinuation(CoroutineDelegate coroutineDelegate, ContextHolder contextHolder) {
        super(contextHolder);
        this.delegate = coroutineDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on top of the step kept in the lower bits, so the label's step value
        // is preserved.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.execute(null, this);
    }
}
