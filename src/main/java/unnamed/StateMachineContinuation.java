/*
 * Continuation that keeps the suspended state of the owner's execute call in the fields spilled,
 * result and label. invokeSuspend stores the resumed result, then calls execute again with this
 * object.
 */
package unnamed;

public final class StateMachineContinuation extends InterceptedContinuation {
    public Object spilled;
    public Object result;
    public int label;
    public final SuspendFunctionRunner owner;

    public StateMachineContinuation(SuspendFunctionRunner suspendFunctionRunner, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = suspendFunctionRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before execute is re-entered, so execute sees this
        // continuation with that bit set and its saved label and spilled values.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
