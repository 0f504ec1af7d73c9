package unnamed;

/**
 * Told when a task it handed out has finished running (successfully or not), so it can start the
 * next one.
 */
public interface TaskTracker {
    void onTaskDone();
}
