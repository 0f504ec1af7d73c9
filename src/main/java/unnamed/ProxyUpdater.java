/*
 * Carries one target command set and applies it in two ways. onStateChanged sends it to a remote
 * callback with the given sequence number. accept2 merges it into a player state, recomputes the
 * available commands and button layout, and notifies the session only when the layout changes.
 */
package unnamed;

import androidx.media3.common.Player;

import android.os.Looper;
import android.os.RemoteException;

public final class ProxyUpdater implements ResultCallback5, RemoteCallbackListener {
   public final Player.Commands target;

   public ProxyUpdater(Player.Commands target) {
      this.target = target;
   }

   @Override
   public void onStateChanged(PlaybackServiceCallback handleUpdate, int seq) throws RemoteException {
      handleUpdate.onItemChanged(seq, this.target);
   }

   @Override
   public void accept2(PlayerState state) {
      MediaNotificationSession session = state.session;
      // Nothing happens while disconnected, or when target equals the stored session commands.
      if (state.isConnected()) {
         Player.Commands previousTarget = state.sessionCommands;
         Player.Commands target = this.target;
         if (!Util.areEqual(previousTarget, target)) {
            state.sessionCommands = target;
            Player.Commands previousAvailable = state.availableCommands;
            boolean unchanged = (state.availableCommands = PlayerState.intersect(state.playerCommands, target)).equals(previousAvailable);
            boolean changed;
            if (!unchanged) {
               ImmutableList previousLayout = state.layout;
               changed = !(state.layout = CommandButton.a(state.buttons, state.buttonCommands, state.availableCommands)).equals(previousLayout);
               // Queued whenever the available commands change, even if the layout stays the same.
               state.listeners.queueEvent(13, new r83(state, 12));
            } else {
               changed = false;
            }

            if (changed) {
               // checkState fails unless this runs on the session handler's looper, so the
               // callback is only reached from that thread.
               Objects2.checkState(Looper.myLooper() == session.handler.getLooper());
               session.callback.onCommandsChanged();
            }
         }
      }
   }
}
