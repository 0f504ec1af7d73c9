package unnamed;

/**
 * Looks up a text resource by name.
 */
public interface TextProvider {
    TextHandle getTextView(String name);
}
