/*
 * Holds one coroutine context and exposes it. toString prints it as
 * CoroutineScope(coroutineContext=...).
 */
package unnamed;

public final class ScopeWrapper implements ContextHolder2 {
    public final Context2 context;

    public ScopeWrapper(Context2 coroutineContext) {
        this.context = coroutineContext;
    }

    public final Context2 getContext() {
        return this.context;
    }

    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
