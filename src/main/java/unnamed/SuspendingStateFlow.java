/*
 * Wraps a SharedFlowDelegate and forwards emit, resume and set calls to it. awaitValue records
 * this object as the last read in StateReadTracker when tracking is on, then returns the current
 * value. setAndNotify passes the new and old values to an optional listener.
 */
package unnamed;

public final class SuspendingStateFlow implements ValueFlow {

	public final SharedFlowDelegate state;
	public final ActionCallback2 listener;

	public SuspendingStateFlow(SharedFlowDelegate state, ActionCallback2 listener) {
		this.state = state;
		this.listener = listener;
	}

	@Override
	public Object emit(CoroutineScopeState coroutineScopeState, ContextHolder contextHolder) {
		state.emit(coroutineScopeState, contextHolder);
		// Reports the suspended marker whatever the delegate's emit did.
		return CoroutineSingletons.COROUTINE_SUSPENDED;
	}

	@Override
	public Object resumeWith(ContextHolder contextHolder, Object object) {
		state.resumeWith(contextHolder, object);
		return Unit.INSTANCE;
	}

	public Object awaitValue(ea2 property) {
		// getClass throws NullPointerException on a null property, which works as a null check.
		property.getClass();
		if (Objects2.areEqual(StateReadTracker.trackingEnabled.get(), Boolean.TRUE)) {
			StateReadTracker.lastRead.set(this);
		}
		return state.currentValue();
	}

	public void setAndNotify(ea2 property, Object newValue) {
		property.getClass();
		SharedFlowDelegate state = this.state;
		// The old value is captured before setValue, so the listener receives (new, old). Plain
		// setValue skips the listener.
		Object oldValue = state.currentValue();
		state.setValue(newValue);
		ActionCallback2 listener = this.listener;
		if (listener != null) {
			listener.invoke(newValue, oldValue);
		}
	}

	@Override
	public void setValue(Object newValue) {
		this.state.setValue(newValue);
	}
}
