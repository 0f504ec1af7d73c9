package unnamed;

/**
 * A listener kept by a ListenerLifecycle (added and removed through it); callers use no member of
 * it beyond its type.
 */
public interface BackEventData {
}
