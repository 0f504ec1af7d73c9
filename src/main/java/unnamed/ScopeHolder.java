package unnamed;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * A coroutine scope on one dispatcher with a supervisor job: a failing child does not cancel the
 * others, and close() cancels them all.
 */
public final class ScopeHolder implements CoroutineScope, Closeable {
    private final CoroutineContext coroutineContext;

    public ScopeHolder(CoroutineDispatcher dispatcher) {
        this.coroutineContext = SupervisorKt.SupervisorJob(null).plus(dispatcher);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public void close() {
        JobKt.cancel(coroutineContext, (java.util.concurrent.CancellationException) null);
    }
}
