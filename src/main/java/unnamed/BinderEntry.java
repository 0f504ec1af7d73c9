package unnamed;

import android.os.Bundle;
import android.os.IBinder;

/** One subscription of a browser client to a media id: the client's token and its options. */
public final class BinderEntry {
    public final IBinder token;
    public final Bundle options;

    public BinderEntry(IBinder token, Bundle options) {
        this.token = token;
        this.options = options;
    }
}
