package unnamed;

import androidx.media3.common.Player;

/**
 * Listener event that carries only its kind (the callback it stands for). Kind 20 is "first frame
 * rendered" for player listeners; other kinds (such as 24, audio disabled, sent to analytics
 * listeners) have no callback with an effect here, so delivery does nothing.
 */
public final class ListenerEvent implements Completable {
    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        if (this.kind == 20 && listener instanceof Player.Listener) {
            ((Player.Listener) listener).onRenderedFirstFrame();
        }
    }
}
