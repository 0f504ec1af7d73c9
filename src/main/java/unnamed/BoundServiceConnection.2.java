package unnamed;

import android.content.ServiceConnection;

/**
 * An empty abstract base that joins ServiceBinding with the platform ServiceConnection. Subclasses
 * supply every method.
 */
public abstract class BoundServiceConnection implements ServiceBinding, ServiceConnection {
}
