package unnamed;

/**
 * Library internal (media3 session): the player task that applies a controller's media items.
 * Its runner is TaskRunnable8 (kind 9).
 */
public interface ErrorHandler2 {
}
