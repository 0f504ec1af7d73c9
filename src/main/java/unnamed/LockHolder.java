package unnamed;

/**
 * A continuation: given the completed task, returns the value the continuation task completes
 * with (ListenerForwarder mode 4).
 */
public interface LockHolder {
    Object then(TaskBase task) throws Exception;
}
