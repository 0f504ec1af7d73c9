package unnamed;

/**
 * Library internal (media3 session): the legacy session stub side of a session, which hands
 * controller requests to its runtime.
 */
public class TaskScope {
    public final TaskRuntime runtime;

    public TaskScope(TaskRuntime runtime) {
        this.runtime = runtime;
    }
}
