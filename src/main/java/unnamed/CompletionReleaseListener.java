/*
 * Releases each MediaPlayer it is attached to as soon as playback completes, so the player's
 * resources are freed once it finishes.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welvilin.resalaty.PomodoroService;

public final class CompletionReleaseListener implements MediaPlayer.OnCompletionListener {
   @Override
   public final void onCompletion(MediaPlayer player) {
      PomodoroService.Companion companion = PomodoroService.Companion;
      player.release();
   }
}
