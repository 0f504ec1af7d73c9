package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.session.CommandButton;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionResult;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.List;
import androidx.media3.common.util.Assertions;

/**
 * Library internal (media3 session): the core of a media session. It owns the session's handler
 * and player wrapper, the controller-facing stub and the legacy (media1) dispatcher, and runs the
 * controllers' requests on the player. Item lists and connection results are the real media3
 * types (MediaItemsWithStartPosition, ConnectionResult, SessionResult).
 */
public final class MediaSessionCore extends TaskRuntime {
    private static final String TAG = "MediaSessionImpl";

    public final Object lock = new Object();
    /** The session object this core belongs to. */
    public final PlaybackSessionHolder sessionInstance;
    public final Context context;
    /** The activity a controller may open for this session; may be null. */
    public final PendingIntent sessionActivity;
    /** The handler of the player's application thread (the same as handler). */
    public final Handler applicationHandler;
    /** Identifies this session instance, for example in notification intents. */
    public final Uri sessionUri;
    /** The token controllers use to reach this session: the token of the service hosting it. */
    public final androidx.media3.session.SessionToken token;
    public final Object custom;
    public final ByteBufferMediaLoaderFactory loaderFactory;
    public final Object bitmapLoader;
    /** The legacy (media1) side; the three names are the same object. */
    public final KeyEventDispatcher dispatcher;
    public final KeyEventDispatcher keyDispatcher;
    public final KeyEventDispatcher legacyStub;
    /** The side that media3 controllers connect to. */
    public final SessionStub stub;
    /** Item lists that arrived while no controller was attached, in arrival order. */
    public final ArrayDeque<MediaSession.MediaItemsWithStartPosition> commandQueue = new ArrayDeque<>();
    public final ImmutableList<CommandButton> defaultLayout = ImmutableList.of();
    public Bundle sessionExtras = Bundle.EMPTY;
    public Bundle tokenExtras = Bundle.EMPTY;

    public DrawTarget player;
    /** An update for the player waiting for the session's thread; null when there is none. */
    public SessionUpdate pendingUpdate;
    /** The notification's bitmap load still pending for this session; null when there is none. */
    public Object pendingTask;
    /** The player info last sent to the controllers. */
    public PlayerInfo playerInfo = new PlayerInfo(0);
    public Player.Listener playerListener;
    /** The player's state as last taken from it. */
    public Object cachedState;
    public Player.Commands availableCommands = Player.Commands.EMPTY;
    /** Whether play is offered while playback is suppressed. */
    public boolean playIfSuppressed = true;
    public boolean released;
    /** Holds the host (a MediaSessionHost as target) told when the session changes; may be null. */
    public ViewRunnable callback;
    private CommandRequest currentController;

    public MediaSessionCore(PlaybackSessionHolder owner, Context service, Object player, PendingIntent sessionActivity,
                            Object custom, ByteBufferMediaLoaderFactory loaderFactory, Object bitmapLoader) {
        super(new Handler(((Player) player).getApplicationLooper()));
        this.sessionInstance = owner;
        this.context = service;
        this.sessionActivity = sessionActivity;
        this.applicationHandler = handler;
        this.sessionUri = new Uri.Builder().scheme(MediaSessionCore.class.getName()).appendPath("")
                .appendPath(String.valueOf(SystemClock.elapsedRealtime())).build();
        this.token = new androidx.media3.session.SessionToken(service, new android.content.ComponentName(service, service.getClass()));
        this.custom = custom;
        this.loaderFactory = loaderFactory;
        this.bitmapLoader = bitmapLoader;
        this.player = new DrawTarget((Player) player, (PlayerController) player);
        this.dispatcher = new KeyEventDispatcher(this);
        this.keyDispatcher = dispatcher;
        this.legacyStub = dispatcher;
        this.stub = new SessionStub(this);
    }

    public boolean isReleased() {
        synchronized (lock) {
            return released;
        }
    }

    /** Whether the session can still take requests (it is not released). */
    public boolean isAvailable() {
        return !isReleased();
    }

    /** Fails unless called on the session's thread. */
    public void verifyThread() {
        Assertions.checkState(Looper.myLooper() == handler.getLooper());
    }

    /** Connection answer for a controller: the default session and player commands. */
    public MediaSession.ConnectionResult onConnect(CommandRequest controller) {
        return MediaSession.ConnectionResult.accept(
                MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS,
                MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS);
    }

    /** Custom commands are not supported by this session. */
    @Override
    public ListenableFuture<SessionResult> requestFor(MediaSession.ControllerInfo request) {
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }

    /** Called after a controller's play request was applied; refreshes the host. */
    public void handleRequest(CommandRequest request) {
        Util.postOrRun(handler, () -> {
            if (isReleased()) {
                return;
            }
            currentController = request;
            try {
                refresh();
            } finally {
                currentController = null;
            }
        });
    }

    /**
     * A controller's play request: an idle player is prepared, an ended one goes back to its
     * default position, then playback starts, each only when the player offers the command.
     * With notify the interaction is reported afterwards.
     */
    public void dispatchCommand(CommandRequest request, boolean notify) {
        DrawTarget p = player;
        int state = p.getPlaybackState();
        if (state == Player.STATE_IDLE) {
            if (p.isCommandAvailable(Player.COMMAND_PREPARE)) {
                p.prepare();
            }
        } else if (state == Player.STATE_ENDED && p.isCommandAvailable(Player.COMMAND_SEEK_TO_DEFAULT_POSITION)) {
            p.seekToDefaultPosition();
        }
        if (p.isCommandAvailable(Player.COMMAND_PLAY_PAUSE)) {
            p.play();
        }
        if (notify) {
            handleRequest(request);
        }
    }

    /** The items a controller asked to set, with the start index and position to use. */
    public ListenableFuture<MediaSession.MediaItemsWithStartPosition> replaceItems(
            CommandRequest request, List<MediaItem> items, int startIndex, long startPositionMs) {
        return Futures.immediateFuture(new MediaSession.MediaItemsWithStartPosition(items, startIndex, startPositionMs));
    }

    /** Same as replaceItems. */
    public ListenableFuture<MediaSession.MediaItemsWithStartPosition> submit(
            CommandRequest request, List<MediaItem> items, int startIndex, long startPositionMs) {
        return replaceItems(request, items, startIndex, startPositionMs);
    }

    /** The items a controller asked to add, accepted as they are. */
    public ListenableFuture<List<MediaItem>> dispatch(CommandRequest request, List<MediaItem> items) {
        return Futures.immediateFuture(items);
    }

    /** Runs a controller task on the session's thread as that controller. */
    public ListenableFuture<SessionResult> dispatch(CommandRequest request, Object task) {
        if (task instanceof Runnable) {
            Util.postOrRun(handler, () -> {
                if (isReleased()) {
                    return;
                }
                currentController = request;
                try {
                    ((Runnable) task).run();
                } finally {
                    currentController = null;
                }
            });
        }
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));
    }

    /** The controller a callback should see for this request. */
    public CommandRequest resolveController(CommandRequest request) {
        return request;
    }

    /** The controller whose request is running now, or null. */
    public CommandRequest currentControllerInfo() {
        return currentController;
    }

    public Object buildSnapshot() {
        return cachedState;
    }

    public boolean hasController() {
        return !stub.controllers.getControllers().isEmpty();
    }

    public boolean isSystemController(CommandRequest controller) {
        return controller != null && "com.android.systemui".equals(controller.getPackageName());
    }

    /** Takes the player's available commands and refreshes the host. */
    public void applyCommands(Player.Commands commands) {
        availableCommands = commands;
        refresh();
    }

    /** Has the host run the session updates it holds, unless released. */
    public void refresh() {
        ViewRunnable cb = callback;
        if (cb != null && !isReleased() && cb.target instanceof MediaSessionHost) {
            ((MediaSessionHost) cb.target).flush();
        }
    }

    /** Handles a media button intent; false when it carries no key-down event. */
    public boolean onMediaButtonEvent(CommandRequest controller, Intent intent) {
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (keyEvent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())
                || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        verifyThread();
        return handleKeyEvent(keyEvent, false);
    }

    /** Applies a media key to the player; false for keys it does not handle. */
    public boolean handleKeyEvent(KeyEvent keyEvent, boolean doubleTap) {
        DrawTarget p = player;
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (doubleTap) {
                    p.seekToNext();
                } else if (Util.shouldShowPlayButton(p, playIfSuppressed)) {
                    Util.handlePlayButtonAction(p);
                } else {
                    Util.handlePauseButtonAction(p);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                Util.handlePlayButtonAction(p);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                Util.handlePauseButtonAction(p);
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                p.seekToNext();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                p.seekToPrevious();
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                p.seekForward();
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                p.seekBack();
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                p.stop();
                return true;
            default:
                return false;
        }
    }

    /** Releases the session: no request runs after this. */
    public void release() {
        synchronized (lock) {
            if (released) {
                return;
            }
            released = true;
        }
        handler.removeCallbacksAndMessages(null);
        if (playerListener != null) {
            player.removeListener(playerListener);
        }
    }
}
