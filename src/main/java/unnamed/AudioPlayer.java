package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Library internal (audio output sink; not the app's voice-note player). Tracks are released on
 * the shared releaseExecutor, with pendingReleaseCount (guarded by releaseLock) counting releases
 * still running; the last one shuts the executor down (TaskRunnable4). idleTimeMs accumulates
 * while the sink is idle; after five minutes the player state is flagged for a reset
 * (TaskRunnable6 kind 15).
 */
public final class AudioPlayer {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    public final PlayerCommands commands;
    public long idleTimeMs;

    public AudioPlayer(PlayerCommands commands) {
        this.commands = commands;
    }
}
