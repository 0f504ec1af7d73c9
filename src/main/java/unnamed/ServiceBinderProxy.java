package unnamed;

import android.os.IBinder;

/**
 * Passes the binder and descriptor unchanged to BinderProxyBase and adds no state.
 */
public final class ServiceBinderProxy extends BinderProxyBase {

	public ServiceBinderProxy(IBinder binder, String descriptor)
	{
		super(binder, descriptor);
	}
}
