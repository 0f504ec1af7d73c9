/*
 * Maps a command number fixed at construction onto an action on the session held by a
 * KeyEventDispatcher. handle reads the session's player afresh on each call. Numbers 0 to 10 act
 * on the player or on its error state, and any other number passes the request to the session's
 * dispatchCommand.
 */
package unnamed;

import androidx.media3.session.SessionResult;

import androidx.media3.common.util.Util;

public final class PlayerCommandHandler implements CommandHandler {
    public final int command;
    public final KeyEventDispatcher holder;

    public PlayerCommandHandler(KeyEventDispatcher keyEventDispatcher, int i) {
        this.command = i;
        this.holder = keyEventDispatcher;
    }

    /**
     * This form always uses command 2; the Unused argument only selects the overload.
     */
    public PlayerCommandHandler(KeyEventDispatcher keyEventDispatcher, Unused unused) {
        this.command = 2;
        this.holder = keyEventDispatcher;
    }

    @Override // unnamed.CommandHandler
    public final void handle(CommandRequest request) {
        int i = this.command;
        KeyEventDispatcher keyEventDispatcher = this.holder;
        switch (i) {
            case 0:
                DrawTarget drawTarget = keyEventDispatcher.session.player;
                // Pauses only when a player exists and reports command 1 as available; otherwise
                // nothing happens.
                if (drawTarget != null && drawTarget.isCommandAvailable(1)) {
                    drawTarget.pause();
                }
                return;
            case 1:
                MediaSessionCore mediaSessionCore = keyEventDispatcher.session;
                DrawTarget drawTarget2 = mediaSessionCore.player;
                // Toggle: plays when Util.shouldShowPlayButton allows it, otherwise pauses under the same
                // check as case 0.
                if (Util.shouldShowPlayButton(drawTarget2, mediaSessionCore.playIfSuppressed)) {
                    Util.handlePlayButtonAction(drawTarget2);
                    return;
                } else if (drawTarget2 != null && drawTarget2.isCommandAvailable(1)) {
                    drawTarget2.pause();
                    return;
                }
                return;
            case 2:
                MediaSessionCore mediaSessionCore2 = keyEventDispatcher.session;
                // Runs only when the player reports an error, and then resolves the controller for
                // this request.
                if (mediaSessionCore2.player.getPlayerError() != null) {
                    ByteBufferMediaLoaderFactory byteBufferMediaLoaderFactory = mediaSessionCore2.loaderFactory;
                    mediaSessionCore2.resolveController(request);
                    byteBufferMediaLoaderFactory.getClass();
                    new SessionResult(-6);
                    Object obj = ErrorFuture.EMPTY;
                }
                return;
            case 3:
                // Cases 3 to 10 call the player with no null or availability check, so the session
                // must hold a player for them.
                keyEventDispatcher.session.player.prepare();
                return;
            case 4:
                keyEventDispatcher.session.player.seekForward();
                return;
            case 5:
                keyEventDispatcher.session.player.seekBack();
                return;
            case 6:
                keyEventDispatcher.session.player.play();
                return;
            case 7:
                keyEventDispatcher.session.player.stop();
                return;
            case 8:
                keyEventDispatcher.session.player.seekToNext();
                return;
            case 9:
                keyEventDispatcher.session.player.seekToPrevious();
                return;
            case 10:
                keyEventDispatcher.session.player.seekToDefaultPosition();
                return;
            default:
                // Numbers outside 0 to 10, negatives included, fall through to dispatchCommand
                // with the original request.
                keyEventDispatcher.session.dispatchCommand(request, true);
                return;
        }
    }
}
