package unnamed;

/**
 * Controls and state queries for something that can be played, paused, cleared and compared with
 * another instance.
 */
public interface PlaybackControls {
   void play();

   void pause();

   void clear();

   boolean isPaused();

   boolean isFinished();

   boolean isStopped();

   boolean isRunning();

   boolean matches(PlaybackControls other);
}
