/*
 * Passes a job's completion on to a suspended continuation. It resumes the continuation with a
 * failure carrying the job's exception cause, or otherwise with the unboxed final state.
 */
package unnamed;

public final class AwaitCompletionHandler extends ErrorCallbackBase {
    public final AwaitContinuation continuation;

    public AwaitCompletionHandler(AwaitContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        onCompletion((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public final void onCompletion(Throwable th) {
        // The Throwable argument is not consulted; the outcome comes only from the job's state.
        Object state = getJob().getState();
        boolean failed = state instanceof ExceptionResult;
        CancellableContinuation continuation = this.continuation;
        if (failed) {
            continuation.resumeWith(Coroutines.createFailure(((ExceptionResult) state).cause));
            return;
        }
        continuation.resumeWith(Result.unbox(state));
    }
}
