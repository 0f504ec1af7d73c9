/*
 * An immutable pairing of a wu1 source with a long timestamp, both set once in the constructor.
 */
package unnamed;

public final class TimedSource {
    public final wu1 source;
    public final long timestamp;

    public TimedSource(wu1 source, long timestamp) {
        this.source = source;
        this.timestamp = timestamp;
    }
}
