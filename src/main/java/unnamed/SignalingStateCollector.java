/*
 * A coroutine body that reads the signaling state of runner.connection and returns it as its
 * result. invoke builds a fresh instance through create using the completion argument, then runs
 * invokeSuspend on it directly. invokeSuspend first rethrows any failure carried in its incoming
 * result.
 */
package unnamed;

public final class SignalingStateCollector extends SuspendLambda implements ActionCallback2 {
    public final SuspendFunctionRunner runner;

    public SignalingStateCollector(SuspendFunctionRunner runner, ContextHolder contextHolder) {
        super(2, contextHolder);
        this.runner = runner;
    }

    @Override
    public final ContextHolder create(ContextHolder contextHolder, Object value) {
        return new SignalingStateCollector(this.runner, contextHolder);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SignalingStateCollector) create((ContextHolder) completion, (ContextHolder2) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Coroutines.throwOnFailure(result);
        return this.runner.connection.signalingState();
    }
}
