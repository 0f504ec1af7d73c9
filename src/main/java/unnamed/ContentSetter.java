package unnamed;

/**
 * Receives new content to show (a text, or the owner whose view becomes a dialog's content).
 */
public interface ContentSetter {
    void setContent(Object content);
}
