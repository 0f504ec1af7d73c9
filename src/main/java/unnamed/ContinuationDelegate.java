/*
 * Wraps a ResumableContinuationImpl and forwards context, resume, accept and cancel unchanged. The
 * two resume paths that take a handler pass their own ResetAction tied to the owner instead, and
 * they clear the owner's field through ResumeOwner.updater.
 */
package unnamed;

public final class ContinuationDelegate implements ResumableContinuation, ResultCallback {
    public final ResumableContinuationImpl delegate;
    public final ResumeOwner owner;

    public ContinuationDelegate(ResumeOwner resumeOwner, ResumableContinuationImpl resumableContinuation) {
        this.owner = resumeOwner;
        this.delegate = resumableContinuation;
    }

    @Override
    public final CoroutineContextElement getContext() {
        return this.delegate.context;
    }

    @Override
    public final void resume(Object t) {
        this.delegate.resume(t);
    }

    @Override
    public final ConsensusResult tryResume(Object t, HandlerFunction handler) {
        // The caller's handler is ignored and a ResetAction built with 1 goes in instead. The
        // owner field is cleared only when the delegate returns a non-null result.
        ConsensusResult tryResume = this.delegate.tryResume(t, new ResetAction(this.owner, this, 1));
        if (tryResume != null) {
            ResumeOwner.updater.set(this.owner, null);
        }
        return tryResume;
    }

    @Override
    public final void accept(ResultItem resultItem, int i) {
        this.delegate.accept(resultItem, i);
    }

    @Override
    public final void completeResume(Object t, HandlerFunction handler) {
        ResumeOwner.updater.set(this.owner, null);
        this.delegate.completeResume(t, new ResetAction(this.owner, this, 0));
    }

    @Override
    public final void cancel(Object obj) {
        this.delegate.cancel(obj);
    }
}
