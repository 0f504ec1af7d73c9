/*
 * Adapts a StreamSource to the Resolver and ImageRegionFactory interfaces. Resolving hands the
 * scope and context straight to the source, and decodeRegion builds a transformed Resolver around
 * this adapter through FlowTransformFactory.
 */
package unnamed;

public final class FlowCollectorAdapter implements SharedStream, Resolver, ImageRegionFactory {
	
	public final StreamSource source;

	// Collecting never completes normally, so the result is always reported as suspended.
	@Override
	public final Object resolve(CoroutineScopeState arg_x, ContextHolder arg_x1) {
		StreamSource arg_x2 = this.source;
		arg_x2.resolve(arg_x, arg_x1);
		return CoroutineSingletons.COROUTINE_SUSPENDED;
	}
	
	@Override
	public final Resolver decodeRegion(CoroutineContextElement dst_ctx, int offsetX, int offsetY) {
		Resolver flow_transform = FlowTransformFactory.create(this, dst_ctx, offsetX, offsetY);
		return flow_transform;
	}
	
	public FlowCollectorAdapter(StreamSource source) {
		this.source = source;
	}
}
