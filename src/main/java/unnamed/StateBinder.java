package unnamed;

import android.os.Binder;

/**
 * Library internal (media3 session): carries a connection state object to a controller in the
 * same process, so it need not be turned into a bundle.
 */
public final class StateBinder extends Binder {
    public final SessionConnectionState state;

    public StateBinder(SessionConnectionState state) {
        this.state = state;
    }
}
