package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Key of a coroutine context element (e.g. the exception handler key); carries no members.
 */
public interface JobContext extends CoroutineContext.Key {
}
