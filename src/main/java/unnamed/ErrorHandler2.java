package unnamed;

/**
 * Library internal (media3 session): the player task that applies a controller's media items.
 * Its runner is TaskRunnable8 (kind 9).
 */
public interface ErrorHandler2 {
    /** Applies the controller's media items (list) to the player wrapper. */
    void dispatchList(DrawTarget target, CommandRequest request, java.util.List list);
}
