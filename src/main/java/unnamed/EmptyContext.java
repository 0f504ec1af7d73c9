package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * The empty coroutine context of this runtime's CoroutineContextElement kind: holds no element,
 * folding returns the initial value, adding a context returns that context.
 */
public final class EmptyContext implements CoroutineContextElement, java.io.Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return null;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public CoroutineContextElement plus(CoroutineContext context) {
        // Contexts of this runtime are CoroutineContextElements.
        return (CoroutineContextElement) context;
    }

    @Override
    public CoroutineContextElement minusKey(CoroutineContext.Key<?> key) {
        return this;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
