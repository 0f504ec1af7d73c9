/*
 * Binder that carries a SessionInfo so that a bound client can reach it.
 */
package unnamed;

import android.os.Binder;

public final class LocalBinder2 extends Binder {
	public final SessionInfo service;

	public LocalBinder2(SessionInfo service) {
		super();
		this.service = service;
	}
}
