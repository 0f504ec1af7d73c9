package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine context as the coroutine helpers here pass it around: adding or removing an element
 * yields a context of the same kind.
 */
public interface CoroutineContextElement extends CoroutineContext {
    @Override
    CoroutineContextElement plus(CoroutineContext context);

    @Override
    CoroutineContextElement minusKey(CoroutineContext.Key<?> key);
}
