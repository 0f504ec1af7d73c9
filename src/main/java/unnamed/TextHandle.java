package unnamed;

/**
 * A text resource looked up by name from a resource source.
 */
public interface TextHandle {
}
