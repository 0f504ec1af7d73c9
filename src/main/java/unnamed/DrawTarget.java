package unnamed;

import android.os.Looper;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.util.List;
import androidx.media3.common.util.Assertions;

/**
 * The session's player wrapper: a ForwardingPlayer that hands every call on to the wrapped media3
 * player and checks, for the calls a controller can send, that it runs on the player's application
 * thread. It also carries the playback engine (player) that the engine-level callers reach
 * directly (output surface, audio attributes, moving items).
 */
public final class DrawTarget extends ForwardingPlayer {
    /** The playback engine behind the wrapped player; read directly by engine-level callers. */
    public final PlayerController player;

    public DrawTarget(Player wrapped, PlayerController player) {
        super(wrapped);
        this.player = player;
    }

    private int infoSequence;

    /** A new player-info snapshot, numbered after the ones built before it. */
    public PlayerInfo buildPlayerInfo() {
        return new PlayerInfo(++infoSequence);
    }

    /** Applies an update the session held back until its thread runs. */
    public void apply(SessionUpdate update) {
        update.applyTo(this);
    }

    /** Fails unless called on the wrapped player's application thread. */
    public void checkThread() {
        Assertions.checkState(Looper.myLooper() == getApplicationLooper());
    }

    /** Same check as checkThread, made before touching the engine directly. */
    public void ensureReady() {
        checkThread();
    }

    @Override
    public PlaybackException getPlayerError() {
        checkThread();
        return super.getPlayerError();
    }

    @Override
    public void replaceMediaItems(int fromIndex, int toIndex, List<MediaItem> mediaItems) {
        checkThread();
        super.replaceMediaItems(fromIndex, toIndex, mediaItems);
    }

    /** Takes the app's own playback parameters and hands them on as media3's. */
    public void setPlaybackParameters(PlaybackParameters parameters) {
        checkThread();
        super.setPlaybackParameters(new androidx.media3.common.PlaybackParameters(parameters.speed, parameters.pitch));
    }
}
