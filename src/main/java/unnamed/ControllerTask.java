package unnamed;

import java.util.List;

/**
 * Library internal (media3 session): a controller's request that works on the session's player
 * with a list of items (for example setting or adding media items). Run through TaskRunnable8
 * kind 9 on the session's thread while the session is alive.
 */
public interface ControllerTask {
    void runFor(DrawTarget player, CommandRequest controller, List<?> items);
}
