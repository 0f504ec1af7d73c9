/*
 * Passes each connection result to the wrapped client's w.f handler; isReady passes a success
 * event the same way and always returns true.
 */
package unnamed;

public final class BinderClient extends ClientCallbackBase {

	public BinderClient(com.google.android.gms.common.internal.a a, int i)
	{
		super(a, i, null);
		client = a;
	}

	@Override
	public final void onConnectionResult(AuthEvent event)
	{
		client.w.f(event);
		System.currentTimeMillis();
	}

	@Override
	public final boolean isReady()
	{
		client.w.f(AuthEvent.RESULT_SUCCESS);
		return true;
	}

	public final com.google.android.gms.common.internal.a client;
}
