/*
 * Links a child handle to its job. Invoking the handler with a Throwable reports the job to the
 * stored handle as cancelled, while cancelWith passes a child's failure up through the job's
 * cancelFromChild.
 */
package unnamed;

public final class CancelHandler2 extends CompletionHandlerNode implements ChildLink {
    public final ChildJobHandle continuation;

    public CancelHandler2(ChildJobHandle handle) {
        this.continuation = handle;
    }

    @Override
    public final Object invoke(Object obj) {
        cancel((Throwable) obj);
        return ez5.a;
    }

    @Override
    public final boolean cancelWith(Throwable th) {
        return getJob().cancelFromChild(th);
    }

    @Override
    public final void cancel(Throwable th) {
        this.continuation.onParentCancelled(getJob());
    }
}
