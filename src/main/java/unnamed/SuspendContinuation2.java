package unnamed;

/**
 * On resume, the stored result and the flagged label go back into owner.run.
 */
public final class SuspendContinuation2 extends InterceptedContinuation {
    public Object result;
    public int label;
    public final SuspendFunctionRunner owner;

    public SuspendContinuation2(SuspendFunctionRunner suspendFunctionRunner, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = suspendFunctionRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is saved before run so the owner can read it from this field.
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
