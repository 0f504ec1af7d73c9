/*
 * On resume, stores the result and hands itself back to SuspendFunctionRunner.execute, which
 * continues from label.
 */
package unnamed;

public final class SuspendContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final SuspendFunctionRunner owner;

    public SuspendContinuation(SuspendFunctionRunner suspendFunctionRunner, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = suspendFunctionRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and keeps label's lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
