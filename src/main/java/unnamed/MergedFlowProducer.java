/*
 * Combines two flows by running a ResolveSession over both with the transform as a suspend
 * function. resolve returns the coroutine-suspended marker or Unit.
 */
package unnamed;

public final class MergedFlowProducer implements Resolver {

    public final Resolver first;
    /**
     * Both flows are stored in Resolver fields, so each FlowCollectorInterface passed in must also
     * be a Resolver.
     */
    public MergedFlowProducer(FlowCollectorInterface firstFlow, FlowCollectorInterface secondFlow, TwoArgSuspendFunction twoArgSuspendFunction) {
        this.first = firstFlow;
        this.second = secondFlow;
        this.transform = twoArgSuspendFunction;
    }
    public final Resolver second;
    public final TwoArgSuspendFunction transform;

    @Override
    public Object resolve(CoroutineScopeState coroutineScope, ContextHolder continuation) {
        Object obj;
        Resolver[] flows = {this.first, this.second};
        SwitchSupplier provider = SwitchSupplier.nullProvider;
        SuspendCallCoroutine coroutine = new SuspendCallCoroutine(this.transform, null, 1);
        // The session gets both flows in order, a null-producing SwitchSupplier and the wrapped
        // transform, and runs in the caller's scope.
        ResolveSession quorum = new ResolveSession(flows, provider, coroutine, coroutineScope, null);
        ResolveContinuation resolveContinuation = new ResolveContinuation(continuation, continuation.getContext());
        Object runSuspendBlock = ThemeAndResourceUtils.runSuspendBlock(resolveContinuation, resolveContinuation, quorum);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the block suspended, the suspension marker goes back to the caller so it can suspend
        // too. Any other result counts as completion and becomes Unit.
        if (runSuspendBlock == coroutineSingletons) {
            obj = runSuspendBlock;
        } else {
            obj = unit;
        }
        if (obj == coroutineSingletons) {
            return obj;
        }
        return unit;

    }
}
