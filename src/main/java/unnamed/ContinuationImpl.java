/*
 * Continuation base that lazily wraps itself for dispatch and later releases that wrapper.
 * intercepted() builds and caches a ResumableDispatch when the context holds an interceptor
 * element, or caches the continuation itself when it does not. releaseIntercepted() releases what
 * that wrapper holds and stores a completion marker in the cache.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class ContinuationImpl extends Continuation {
    private transient ContinuationInterceptor intercepted;

    private final Context2 _context;

    public ContinuationImpl(ContinuationInterceptor continuation) {
        super(continuation);
        // A null continuation argument leaves the context null, and getContext then throws.
        _context = continuation != null ? continuation.getContext() : null;
    }

    @Override
    public Context2 getContext() {
        Context2 context2 = _context;
        // Throws NullPointerException when no context was captured.
        context2.getClass();
        return context2;
    }

    @Override
    public void releaseIntercepted() {
        ContinuationInterceptor continuationInterceptor = this.intercepted;
        // Only a wrapper built by intercepted() needs releasing; a null cache, or a cache holding
        // this, skips straight to storing the marker.
        if (continuationInterceptor != null && continuationInterceptor != this) {
            Element element = getContext().get(ContextKeys.interceptorKey);
            element.getClass();
            CoroutineContextHolder coroutineContextHolder = (CoroutineContextHolder) element;
            ResumableDispatch resumableDispatch = (ResumableDispatch) continuationInterceptor;
            Unsafe unsafe;
            long offset;
            // Wait until the reusable slot is no longer claimed
            do {
                unsafe = UnsafeAccess.unsafe;
                offset = ResumableDispatch.reusableOffset;
            } while (unsafe.getObjectVolatile(resumableDispatch, offset) == StreamUtils.reusableClaimed);
            // Once the slot no longer holds the claimed marker it is read again; only a
            // CancellableContinuation found there is released, and any other value is left alone.
            Object obj = unsafe.getObjectVolatile(resumableDispatch, offset);
            CancellableContinuation cancellableContinuation = obj instanceof CancellableContinuation ? (CancellableContinuation) obj : null;
            if (cancellableContinuation != null) {
                cancellableContinuation.release();
            }
        }
        // Because the cache is now non-null, a later intercepted() returns this marker instead of
        // building a new wrapper.
        this.intercepted = NoOpAudioProcessor.completed;
    }


    public final ContinuationInterceptor intercepted() {
        ContinuationInterceptor continuationInterceptor = this.intercepted;
        if (continuationInterceptor == null) {
            Element element = getContext().get(ContextKeys.interceptorKey);
            CoroutineContextHolder coroutineContextHolder = (CoroutineContextHolder) element;
            continuationInterceptor = (coroutineContextHolder != null ? new ResumableDispatch(coroutineContextHolder, this) : this);
            this.intercepted = continuationInterceptor;
        }
        return continuationInterceptor;
    }
}
