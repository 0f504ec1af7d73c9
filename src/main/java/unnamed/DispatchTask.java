/*
 * Holds a payload, a flag and a kind code, and serves two callers. As a consumer it applies an
 * AudioAttributes payload to a player, queuing listener events and flushing them at the end. As a
 * session command it replaces the session's items with one MediaItem or a list. In that path the
 * flag decides whether the current item index and position are kept or replaced by fixed values.
 */
package unnamed;

import androidx.media3.common.MediaItem;

import com.google.common.collect.ImmutableList;
import androidx.media3.common.util.Util;
import java.util.List;

public final class DispatchTask implements StateListener2, Consumer2 {
    public final Object payload;
    public final boolean useWindowDefaults;
    public final int kind;

    public DispatchTask(Object payload, boolean useWindowDefaults, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.useWindowDefaults = useWindowDefaults;
    }

    @Override
    public void accept(Object o) {
        // accept ignores kind, and the payload must be AudioAttributes or the cast fails.
        androidx.media3.common.AudioAttributes attributes = (androidx.media3.common.AudioAttributes) payload;
        PlayerController player = ((DrawTarget) o).player;
        FocusManager focusManager = player.focusManager;
        ListenerQueue listeners = player.listeners;
        player.verifyThread();
        if (!player.released) {
            boolean unchanged = Util.areEqual(player.attributes, attributes);
            int defaultReason = 1;
            // Only a real change stores the attributes, sends message 1 and queues listener event
            // 20. Equal attributes skip these steps but still reach the focus manager and core
            // below.
            if (!unchanged) {
                player.attributes = attributes;
                player.sendMessage(1, attributes, 3);
                listeners.queueEvent(20, new ActionDispatcher4(15, attributes));
            }
            // The focus manager gets the attributes only when the flag is set; otherwise it gets
            // null.
            focusManager.setAttributes(useWindowDefaults ? attributes : null);
            player.core.setAudioAttributes(attributes);
            boolean playWhenReady = player.getPlayWhenReady();
            int index = focusManager.update(player.getPlaybackState(), playWhenReady);
            // A focus result of -1 passes reason 2 instead of the default 1.
            player.updatePlayWhenReady(index, index == -1 ? 2 : defaultReason, playWhenReady);
            listeners.flushEvents();
        }
    }

    @Override
    public Object apply(MediaSessionCore session, CommandRequest request, int index) {
        int kind = this.kind;
        // With the flag set, index -1 and this constant are passed in place of the player's
        // current index and position.
        long unsetPosition = -9223372036854775807L;
        int unsetIndex = -1;
        boolean useWindowDefaults = this.useWindowDefaults;
        Object payload = this.payload;
        // Kind 0 wraps a single MediaItem into a one-element list; any other kind treats the
        // payload as a List.
        switch (kind) {
            case 0:
                return session.replaceItems(request, ImmutableList.of((MediaItem) payload),
                        !useWindowDefaults ? session.player.getCurrentMediaItemIndex() : unsetIndex,
                        !useWindowDefaults ? session.player.getCurrentPosition() : unsetPosition);
            default:
                return session.replaceItems(request, (List) payload,
                        !useWindowDefaults ? session.player.getCurrentMediaItemIndex() : unsetIndex,
                        !useWindowDefaults ? session.player.getCurrentPosition() : unsetPosition);
        }
    }
}
