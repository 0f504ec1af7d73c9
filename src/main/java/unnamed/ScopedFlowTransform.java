/*
 * A channel-backed flow that keeps a two-argument suspend function alongside its upstream flow and
 * collects inside a coroutineScope.
 */
package unnamed;

public final class ScopedFlowTransform extends ChannelFlowBase {
    public final TwoArgSuspendFunction scope;

    public ScopedFlowTransform(TwoArgSuspendFunction scope, Resolver flow, CoroutineContextElement context, int capacity, int onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
        this.scope = scope;
    }

    @Override
    public final ChannelFlowBase create(CoroutineContextElement context, int capacity, int onBufferOverflow) {
        // Called when buffer or context settings are fused; the copy keeps the same scope function
        // and upstream flow and changes only the context, capacity and overflow policy.
        return new ScopedFlowTransform(this.scope, this.flow, context, capacity, onBufferOverflow);
    }

    @Override
    public final Object flowCollect(CoroutineScopeState flowCollector, ContextHolder continuation) {
        // The suspend marker passes through unchanged so the caller resumes later; any other
        // result is reported as Unit.
        Object result = Coroutines.coroutineScope(new ScopedCollectBlock(this, flowCollector, null), continuation);
        if (result == SuspendMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
