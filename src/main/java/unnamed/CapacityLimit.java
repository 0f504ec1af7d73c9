package unnamed;

/**
 * The number of values a limited channel may hold before senders have to wait.
 */
public final class CapacityLimit {
    public final int capacity;

    public CapacityLimit(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Capacity must be non-negative, was " + capacity);
        }
        this.capacity = capacity;
    }
}
