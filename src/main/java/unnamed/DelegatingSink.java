/*
 * Wraps a ContextHolder as a sink that always reports itself stable and passes values through
 * FlowTransformFactory.wrapValue. deliver emits to the unwrapped delegate, while enqueue applies
 * the value to the holder directly.
 */
package unnamed;

public class DelegatingSink extends BaseSink implements StableSink {

    public final ContextHolder delegate;

    public DelegatingSink(ContextHolder delegate, CoroutineContextElement result) {

        super(result, true);
        this.delegate = delegate;
    }

    @Override
    public final boolean isStable() {

        return true;
    }

    @Override
    public final StableSink getDelegate() {

        ContextHolder target = delegate;

        // Returns null when the holder is not itself a StableSink.
        return ((target instanceof StableSink) ? (StableSink) target : null);
    }

    @Override
    public void deliver(Object value) {

        CollectionUtils.emit(ThemeAndResourceUtils.unwrapDelegate(delegate), FlowTransformFactory.wrapValue(value));
    }

    @Override
    public void enqueue(Object value) {

        delegate.apply(FlowTransformFactory.wrapValue(value));
    }

}
