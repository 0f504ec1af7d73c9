package unnamed;

/**
 * One of the base contracts CacheStore joins; no member of it is used.
 */
public interface BaseComponent {
}
