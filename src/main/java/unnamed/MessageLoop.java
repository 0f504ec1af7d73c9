/*
 * Mutable pairing of an Android Handler with a ReloadListener, both null until assigned.
 */
package unnamed;

import android.os.Handler;

public final class MessageLoop {
    public Handler handler;
    public ReloadListener listener;
}
