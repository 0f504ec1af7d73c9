package unnamed;

/**
 * Something that can be started and stopped (implemented by NoOpLifecycle).
 */
public interface NetworkLifecycle {
    void start();

    void stop();
}
