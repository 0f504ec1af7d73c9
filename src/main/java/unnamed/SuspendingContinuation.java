/*
 * Continuation for SuspendingOperation.perform: on resuming it stores the result, sets the sign
 * bit of label, and calls perform again with itself.
 */
package unnamed;

public final class SuspendingContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final SuspendingOperation this$0;

    public SuspendingContinuation(SuspendingOperation suspendingOperation, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = suspendingOperation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.perform(null, null, null, this);
    }
}
