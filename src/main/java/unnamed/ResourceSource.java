package unnamed;

/**
 * A source of text resources, read by position.
 */
public interface ResourceSource {
    TextHandle getItem(int index);
}
