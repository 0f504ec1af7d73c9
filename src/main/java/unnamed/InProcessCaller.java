package unnamed;

/**
 * Library internal (media3 session): a controller callback living in the session's own process.
 * Such a controller is handed the connection state object itself (through a StateBinder) instead
 * of a bundle.
 */
public interface InProcessCaller extends ControllerCallback2 {
}
