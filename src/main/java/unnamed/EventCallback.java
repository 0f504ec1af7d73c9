package unnamed;

// Told when a background file task has finished; value is the finished task's state.
public interface EventCallback {
    void onFileReady(Object value);
}
