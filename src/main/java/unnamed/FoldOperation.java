package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * The fold step of adding one coroutine context to another (kind 1): for each element of the
 * added context, any element with the same key is dropped from the accumulated context before the
 * element joins it; the standard library's combining keeps the continuation interceptor outermost.
 */
public final class FoldOperation implements Function2<Object, CoroutineContext.Element, Object> {
    public final int kind;

    public FoldOperation(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object acc, CoroutineContext.Element element) {
        CoroutineContext removed = ((CoroutineContext) acc).minusKey(element.getKey());
        if (removed == EmptyContext.INSTANCE || removed == EmptyCoroutineContext.INSTANCE) {
            return element;
        }
        return CoroutineContext.DefaultImpls.plus(removed, element);
    }
}
