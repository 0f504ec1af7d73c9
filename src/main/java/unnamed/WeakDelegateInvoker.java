/*
 * Sends a command request to a media session that is held only by a weak reference. If that
 * session has been collected, the request is dropped.
 */
package unnamed;

import androidx.media3.common.Player;

import java.lang.ref.WeakReference;

public final class WeakDelegateInvoker implements ResultProvider {
    public final Subscription holder;
    public final CommandRequest request;

    /**
     * The commands argument is accepted but not stored.
     */
    public WeakDelegateInvoker(Subscription subscription, CommandRequest commandRequest, Player.Commands commandAvailability) {
        this.holder = subscription;
        this.request = commandRequest;
    }

    @Override
    public ListenableFuture run() {
        // holder.reference must be a WeakReference, or the cast throws ClassCastException.
        MediaSessionCore mediaSessionCore = (MediaSessionCore) ((WeakReference) this.holder.reference).get();
        if (mediaSessionCore != null) {
            mediaSessionCore.handleRequest(this.request);
        }
        // NULL_FUTURE is returned whether or not the request was handled.
        return ErrorFuture.NULL_FUTURE;
    }
}
