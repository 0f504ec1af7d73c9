/*
 * Acts as a collector, resolver and region factory in one object backed by a SharedFlowDelegate.
 */
package unnamed;

public final class FlowCollectorAdapter2 implements FlowCollectorInterface, Resolver, ImageRegionFactory {
    public final SharedFlowDelegate delegate;

    public FlowCollectorAdapter2(SharedFlowDelegate sharedFlowDelegate) {
        this.delegate = sharedFlowDelegate;
    }

    @Override // unnamed.Resolver
    public final Object resolve(CoroutineScopeState flowCollector, ContextHolder continuation) {
        // Hands the work to the delegate and always reports suspension, whatever the delegate did.
        this.delegate.resolve(flowCollector, continuation);
        return SuspensionMarkers.COROUTINE_SUSPENDED;
    }

    @Override // unnamed.ImageRegionFactory
    public final Resolver decodeRegion(CoroutineContextElement coroutineContextElement, int i, int i2) {
        // Example: i of 0, 1 or -2 with i2 of 2 returns this object; i of 3, or any i2 other than
        // 2, goes through FlowTransformFactory.fuse.
        return ((i >= 0 && i < 2) || i == -2) && i2 == 2 ? this : FlowTransformFactory.fuse(this, coroutineContextElement, i, i2);
    }
}
