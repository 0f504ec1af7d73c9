/*
 * Cancellation handler that resumes the held continuation with Unit whatever the cause, null
 * included. invoke casts its argument to Throwable and delegates to onCancelled.
 */
package unnamed;

public final class ResumeOnCompletion extends ErrorCallbackBase {
    public final Resumable continuation;

    public ResumeOnCompletion(Resumable continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object throwable) {
        this.onCancelled((Throwable)throwable);
        return Unit.INSTANCE;
    }
    @Override
    public final void onCancelled(Throwable cause) {
        this.continuation.resume(Unit.INSTANCE);
    }
}
