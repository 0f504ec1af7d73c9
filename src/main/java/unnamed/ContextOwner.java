/*
 * Contract for objects that expose their coroutine context.
 */
package unnamed;

public interface ContextOwner {

    Context2 getCoroutineContext();
}
