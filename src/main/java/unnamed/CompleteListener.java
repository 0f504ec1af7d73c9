package unnamed;

/**
 * A listener a task keeps and calls once the task completes (successfully, by failure, or by
 * cancellation); the listener decides itself whether that outcome concerns it.
 */
public interface CompleteListener {
    void onComplete(TaskBase task);
}
