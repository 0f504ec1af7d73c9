package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The state object of a suspend function body in this runtime: invokeSuspend runs the body up to
 * its next suspension; apply resumes it and, once a body completes, hands its result on to the
 * continuation that called it (a failure travels as a kotlin Result failure).
 */
public abstract class InterceptedContinuation implements ContextHolder {
    public final ContextHolder completion;
    private transient ContextHolder intercepted;

    public InterceptedContinuation(ContextHolder completion) {
        this.completion = completion;
    }

    /** Runs the body from its saved label with the value it resumes with. */
    public abstract Object invokeSuspend(Object result) throws Throwable;

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    /**
     * The form of this continuation to resume through; created once. No dispatcher of this runtime
     * wraps it, so it is the continuation itself.
     */
    public ContextHolder intercepted() {
        ContextHolder holder = intercepted;
        if (holder == null) {
            holder = this;
            intercepted = holder;
        }
        return holder;
    }

    @Override
    public void apply(Object value) {
        InterceptedContinuation current = this;
        Object param = value;
        // Unwinds nested bodies in a loop instead of recursing.
        while (true) {
            ContextHolder next = current.completion;
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable th) {
                outcome = kotlin.ResultKt.createFailure(th);
            }
            if (next instanceof InterceptedContinuation) {
                current = (InterceptedContinuation) next;
                param = outcome;
            } else {
                next.getClass();
                next.apply(outcome);
                return;
            }
        }
    }
}
