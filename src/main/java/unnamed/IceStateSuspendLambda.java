/*
 * Suspend lambda that returns the ICE connection state of the owner's peerConnection. invoke
 * builds a new instance bound to the given context and runs its body n with ez5.a.
 */
package unnamed;

public final class IceStateSuspendLambda extends ci5 implements ActionCallback2 {
    public final SuspendFunctionRunner owner;

    public IceStateSuspendLambda(SuspendFunctionRunner suspendFunctionRunner, ContextHolder contextHolder) {
        super(2, contextHolder);
        this.owner = suspendFunctionRunner;
    }

    @Override
    public final ContextHolder a(ContextHolder contextHolder, Object obj) {
        // Keeps the same owner and binds only the new ContextHolder; the second argument is not
        // used.
        return new IceStateSuspendLambda(this.owner, contextHolder);
    }

    @Override // unnamed.ActionCallback2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast but a ignores it, so only obj2 affects the new instance.
        return ((IceStateSuspendLambda) a((ContextHolder) obj2, (ContextHolder2) obj)).n(ez5.a);
    }

    @Override
    public final Object n(Object obj) {
        // Rethrows a failed result passed in for resumption before reading the state.
        Coroutines.throwOnFailure(obj);
        return this.owner.peerConnection.iceConnectionState();
    }
}
