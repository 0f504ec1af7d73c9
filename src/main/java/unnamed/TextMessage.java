/*
 * A view-model value carrying a single immutable text string.
 */
package unnamed;

public final class TextMessage extends BaseViewModel {
    public final String text;

    public TextMessage(String text) {
        this.text = text;
    }
}
