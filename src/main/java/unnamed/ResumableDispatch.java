/*
 * Wraps a continuation so that resuming it goes through a dispatcher. resumeWith either hands this
 * task to the dispatcher, queues it on the current thread's event loop, or resumes inline with the
 * continuation's thread context installed. On the queued paths, the value is parked in result and
 * later taken back by takeState. The volatile reusable-continuation slot is reached through an
 * Unsafe field offset computed once when the class loads.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ResumableDispatch extends DispatchedTask implements Resumable, ContextHolder {

    public static final long REUSABLE_CONTINUATION_OFFSET;

    public final CoroutineContextHolder dispatcher;

    public final InterceptedContinuation continuation;

    /**
     * Holds the parked resume value between dispatch and takeState, with UNDEFINED marking it
     * empty.
     */
    public Object result = CollectionUtils.UNDEFINED;

    /**
     * Captured once from the continuation's context at construction and installed again around
     * each inline resume.
     */
    public final Object threadContext;
    private volatile Object _reusableCancellableContinuation = null;

    static {
        try {
            // Looks up the field by its name string, so renaming the field makes class loading
            // fail.
            REUSABLE_CONTINUATION_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ResumableDispatch.class.getDeclaredField("_reusableCancellableContinuation"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public ResumableDispatch(CoroutineContextHolder coroutineContextHolder, InterceptedContinuation interceptedContinuation) {
        // Passes -1 as the initial resume mode, and both queued paths in resumeWith set it to 0.
        super(-1);
        this.dispatcher = coroutineContextHolder;
        this.continuation = interceptedContinuation;
        this.threadContext = BytesUtil.captureContext(interceptedContinuation.getContext());
    }

    @Override
    public final void cancelResult(Object obj, CancellationException cancellationException) {
        if (obj instanceof CompletedExceptionally) {
            throw null;
        }
    }

    @Override
    public final ContextHolder getCallerFrame() {
        return this;
    }

    @Override
    public final Resumable getDelegate() {
        return this.continuation;
    }

    @Override
    public final CoroutineContextElement getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final Object takeState() {
        // Reading resets the slot to UNDEFINED, so each parked value is handed out once.
        Object obj = this.result;
        this.result = CollectionUtils.UNDEFINED;
        return obj;
    }

    @Override
    public final void resumeWith(Object obj) {
        CoroutineContextElement context = this.continuation.getContext();
        Throwable exception = AbstractDeque.exceptionOrNull(obj);
        // A failure is boxed as an ExceptionResult for the parked value, while the inline path
        // passes the raw obj to the continuation.
        Object exceptionResult = exception == null ? obj : new ExceptionResult(exception, false);

        // 判断是否需要派发
        if (this.dispatcher.isDispatchNeeded(context)) {
            this.result = exceptionResult;
            this.resumeMode = 0;
            this.dispatcher.dispatch(context, this);
            return;
        }

        // Reached only when the dispatcher declines, and the thread's event loop then decides
        // between queueing and running inline.
        EventLoop eventLoop = EventLoopHolder.current();
        // the event loop is already running unconfined work, so queue instead of nesting
        if (eventLoop.useCount >= 4294967296L) {
            this.result = exceptionResult;
            this.resumeMode = 0;
            eventLoop.dispatchUnconfined(this);
            return;
        }

        // The use count is raised before resuming, so nested resumes on this thread see it. Each
        // exit path lowers it exactly once: at the end, or just before rethrowing when
        // handleException throws.
        eventLoop.incrementUseCount(true);
        try {
            CoroutineContextElement context2 = this.continuation.getContext(); // 获取上下文对象
            Object updateThreadContext = BytesUtil.updateThreadContext(context2, this.threadContext); // 保存线程安全信息
            try {
                this.continuation.resumeWith(obj);
            } finally {
                // Restores the earlier thread context even when the continuation throws.
                BytesUtil.restoreThreadContext(context2, updateThreadContext);
            }
            // Drains the unconfined tasks queued during the resume until the loop reports none
            // left.
            do {
            } while (eventLoop.processUnconfinedEvent());
        } catch (Throwable th) {
            try {
                // A throw from the resume or the draining goes to handleException.
                handleException(th, null);
            } catch (Throwable th2) {
                eventLoop.decrementUseCount(true);
                throw th2;
            }
        }
        eventLoop.decrementUseCount(true);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DispatchedContinuation[");
        sb.append(this.dispatcher);
        sb.append(", ");
        sb.append(CollectionUtils.describe(this.continuation));
        sb.append(']');
        return sb.toString();
    }

    /**
     * Throws any Throwable unchecked by casting through a type variable, and the return type lets
     * callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
