package unnamed;

// A deferred list operation: call() performs it and returns its result (null when there is none).
public interface Recordable {
    Object call();
}
