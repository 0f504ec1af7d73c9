package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/**
 * Base of the coroutines here, on kotlinx's AbstractCoroutine: the final state goes to deliver,
 * a resume of this coroutine goes to enqueue, and isStable marks a scoped coroutine.
 */
public abstract class BaseSink extends AbstractCoroutine<Object> {

    public BaseSink(CoroutineContext context, boolean active) {
        super(context, true, active);
    }

    public abstract boolean isStable();

    public abstract void deliver(Object value);

    public abstract void enqueue(Object value);

    @Override
    protected boolean isScopedCoroutine() {
        return isStable();
    }

    @Override
    protected void afterCompletion(Object state) {
        deliver(state);
    }

    @Override
    protected void afterResume(Object state) {
        enqueue(state);
    }

    /** Completes with the state once; returns the completing marker while children still run. */
    public final Object makeCompletingOnce(Object state) {
        return makeCompletingOnce$kotlinx_coroutines_core(state);
    }
}
