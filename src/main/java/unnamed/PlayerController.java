package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Library internal: the playback engine behind the session's player. It is a media3 Player and
 * implements the app's player interface, both over a media3 ExoPlayer (engine) that does the
 * playing; on top it keeps the state
 * the engine-level callers read and update directly: the last playback info with its pending
 * acknowledgements and discontinuity, the masked seek position, the media source holders, the
 * audio attributes and focus, the output surface and the app-side listener set.
 */
public final class PlayerController extends ForwardingPlayer implements PlayerControl {
    public final ExoPlayer engine;
    /** Track selector of the engine; also told the audio attributes. */
    public final TrackSelector core;
    public final FocusManager focusManager;
    public final ListenerQueue listeners;
    public final Timeline.Period scratchPeriod = new Timeline.Period();
    /** One holder per media source in the playlist, in playlist order. */
    public final List sourceHolders = new ArrayList();

    public PlaybackState playbackInfo;
    public int pendingAcks;
    public int discontinuityReason;
    public boolean hasPendingDiscontinuity;
    /** -1 when no seek is masked. */
    public int maskingIndex = -1;
    public long maskingPositionMs;
    public boolean released;
    public AudioAttributes attributes = AudioAttributes.DEFAULT;
    public Player.Commands availableCommands = Player.Commands.EMPTY;
    /** Whether silence skipping is on; changes are announced as event 23. */
    public boolean enabledState;
    /** Playlist metadata (announced to subscribers as their mode). */
    public MediaMetadata playlistMetadata = MediaMetadata.EMPTY;
    /** Media metadata of the current item (announced to subscribers as their state). */
    public MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
    public Surface outputSurface;
    public int surfaceWidth;
    public int surfaceHeight;

    public PlayerController(Context context) {
        this(context, new DefaultTrackSelector(context));
    }

    private PlayerController(Context context, TrackSelector core) {
        super(new ExoPlayer.Builder(context).setTrackSelector(core).build());
        this.core = core;
        this.engine = (ExoPlayer) getWrappedPlayer();
        this.focusManager = new FocusManager(context);
        this.listeners = new ListenerQueue(engine.getApplicationLooper(), HandlerFactory.INSTANCE, (listener, flags) -> { });
        this.playbackInfo = new PlaybackState(Timeline.EMPTY, new MediaPeriodId(new Object()), 0L, 0L);
        engine.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                availableCommands = player.getAvailableCommands();
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                listeners.sendEvent(4, listener -> ((Subscriber) listener).onPlaybackStateChanged(playbackState));
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                listeners.sendEvent(5, listener -> ((Subscriber) listener).onPlayWhenReadyChanged(reason, playWhenReady));
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                listeners.sendEvent(7, listener -> ((Subscriber) listener).onIsPlayingChanged(isPlaying));
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                listeners.sendEvent(0, listener -> ((Subscriber) listener).onTimelineChanged(timeline, reason));
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                listeners.sendEvent(1, listener -> ((Subscriber) listener).onMediaItemTransition(mediaItem, reason));
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                PlayerController.this.mediaMetadata = mediaMetadata;
                listeners.sendEvent(14, new ValueSetter(PlayerController.this, 0));
            }

            @Override
            public void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {
                PlayerController.this.playlistMetadata = playlistMetadata;
                listeners.sendEvent(15, new ValueSetter(PlayerController.this, 1));
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                listeners.sendEvent(10, listener -> ((Subscriber) listener).onPlayerError(error));
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                listeners.sendEvent(8, listener -> ((Subscriber) listener).onRepeatModeChanged(repeatMode));
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                listeners.sendEvent(9, listener -> ((Subscriber) listener).onShuffleModeEnabledChanged(shuffleModeEnabled));
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                listeners.sendEvent(25, new StateUpdateConsumer(videoSize));
            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                if (enabledState != skipSilenceEnabled) {
                    enabledState = skipSilenceEnabled;
                    listeners.sendEvent(23, new FlagChangedEvent(1, skipSilenceEnabled));
                }
            }
        });
    }

    /** Fails unless called on the engine's application thread. */
    public void verifyApplicationThread() {
        if (Looper.myLooper() != engine.getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    public void verifyThread() {
        verifyApplicationThread();
    }

    /** Sends payload as a message of messageType to every renderer of trackType. */
    public void sendMessage(int trackType, Object payload, int messageType) {
        for (int i = 0; i < engine.getRendererCount(); i++) {
            if (engine.getRendererType(i) == trackType) {
                engine.createMessage(engine.getRenderer(i)).setType(messageType).setPayload(payload).send();
            }
        }
    }

    /** playerCommand -1 (focus refused) keeps the engine from playing although it wants to. */
    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        engine.setPlayWhenReady(playWhenReady && playerCommand != -1);
    }

    /** Detaches the surface the engine is drawing to. */
    public void releaseOutput() {
        if (outputSurface != null) {
            engine.clearVideoSurface(outputSurface);
            outputSurface = null;
        }
    }

    /** Delivers the queued listener events before the output changes. */
    public void clearPending() {
        listeners.flushEvents();
    }

    public void setOutputSurface(Surface surface) {
        outputSurface = surface;
        engine.setVideoSurface(surface);
    }

    /** Announces a new output surface size (0 = no surface, -1 = unknown) when it changed. */
    public void setScalingMode(int width, int height) {
        if (width != surfaceWidth || height != surfaceHeight) {
            surfaceWidth = width;
            surfaceHeight = height;
            listeners.sendEvent(24, listener -> ((Subscriber) listener).onSurfaceSizeChanged(width, height));
        }
    }

    /** Moves the items in [fromIndex, toIndex) so that the first of them lands at newIndex. */
    public void moveItems(int fromIndex, int toIndex, int newIndex) {
        verifyApplicationThread();
        engine.moveMediaItems(fromIndex, toIndex, newIndex);
    }

    /**
     * Takes a new playback info. A changed timeline is announced with timelineChangeReason, and a
     * position discontinuity with its reason; queued events are then delivered.
     */
    public void updatePlaybackInfo(PlaybackState info, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionUs, int oldMaskingIndex, boolean repeatCurrentMediaItem) {
        PlaybackState previous = this.playbackInfo;
        this.playbackInfo = info;
        if (!previous.timeline.equals(info.timeline)) {
            listeners.queueEvent(0, listener -> ((Subscriber) listener).onTimelineChanged(info.timeline, timelineChangeReason));
        }
        if (positionDiscontinuity) {
            listeners.queueEvent(11, listener -> {
                if (listener instanceof PlaybackListener) {
                    ((PlaybackListener) listener).onDiscontinuity(discontinuityReason);
                }
            });
        }
        listeners.flushEvents();
    }

    @Override
    public void addAnalyticsListener(PlaybackParameters listener) {
        engine.setPlaybackParameters(new androidx.media3.common.PlaybackParameters(listener.speed, listener.pitch));
    }

    @Override
    public void addListener(Subscriber listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Subscriber listener) {
        listeners.remove(listener);
    }

    @Override
    public void seekTo(long positionMs, int mediaItemIndex) {
        engine.seekTo(mediaItemIndex, positionMs);
    }

    @Override
    public void setMediaItems(List mediaItems) {
        engine.setMediaItems((List<MediaItem>) mediaItems);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        verifyApplicationThread();
        updatePlayWhenReady(focusManager.update(getPlaybackState(), playWhenReady), 1, playWhenReady);
    }

    @Override
    public TrackSelector getTrackSelector() {
        return engine.getTrackSelector();
    }

    @Override
    public void setTrackParameters(TrackSelectionParameters parameters) {
        engine.setTrackSelectionParameters(parameters);
    }

    @Override
    public void release() {
        if (!released) {
            released = true;
            focusManager.abandon();
            listeners.release();
            engine.release();
        }
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public int getAudioSessionId() {
        return engine.getAudioSessionId();
    }

    /** The engine's playback speed and pitch. */
    @Override
    public PlaybackParameters getPlaybackError() {
        androidx.media3.common.PlaybackParameters parameters = engine.getPlaybackParameters();
        return new PlaybackParameters(parameters.speed, parameters.pitch);
    }

    @Override
    public TrackSelectionParameters getTrackParameters() {
        return engine.getTrackSelectionParameters();
    }

    /** The engine fixes its increments when built; the call is checked for its thread only. */
    @Override
    public void setSeekForwardIncrement(long increment) {
        verifyApplicationThread();
    }

    @Override
    public void setMediaItemWithStartPosition(MediaItem mediaItem, long startPositionMs) {
        engine.setMediaItem(mediaItem, startPositionMs);
    }

    @Override
    public void setMediaItemsWithStartPosition(List mediaItems, int startIndex, long startPositionMs) {
        engine.setMediaItems((List<MediaItem>) mediaItems, startIndex, startPositionMs);
    }

}
