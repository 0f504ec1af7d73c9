package unnamed;

import androidx.media3.common.Player;

/**
 * Session-side command handling: knows the connected controllers (subscription) and the session's
 * request registry, and turns the media item indices a controller sends into player indices.
 */
public final class SizeResolver {
    public final Subscription subscription;
    public final MetadataRepo registry;

    public SizeResolver(Subscription subscription, MetadataRepo registry) {
        this.subscription = subscription;
        this.registry = registry;
    }

    /**
     * A controller that may not see the timeline but may see the current item counts indices
     * from the current item, so the current item's index is added; otherwise index is returned.
     */
    public int resolve(CommandRequest request, DrawTarget target, int index) {
        if (target.isCommandAvailable(Player.COMMAND_GET_TIMELINE)
                && !this.subscription.isCommandAvailable(request, Player.COMMAND_GET_TIMELINE)
                && this.subscription.isCommandAvailable(request, Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) {
            return index + target.getCurrentMediaItemIndex();
        }
        return index;
    }

    /** Sends a session result for the controller's command sequence (dropped if it has gone). */
    public static void sendError(CommandRequest request, int sequence, androidx.media3.session.SessionResult result) {
        if (request.callback instanceof androidx.media3.session.IMediaController) {
            try {
                ((androidx.media3.session.IMediaController) request.callback).onSessionResult(sequence, result.toBundle());
            } catch (android.os.RemoteException e) {
                android.util.Log.w("MediaSessionStub", "Failed to send result to controller " + request, e);
            }
        }
    }
}
