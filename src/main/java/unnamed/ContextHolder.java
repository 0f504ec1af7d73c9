/*
 * Declares a receiver of a single value that also exposes a coroutine context.
 */
package unnamed;

public interface ContextHolder {
    void apply(Object value);

    kotlin.coroutines.CoroutineContext getContext();
}
