/*
 * Immutable pair of an int id and a MessageValue stored as Object.
 */
package unnamed;

public final class TaggedValue {
    public final int id;
    public final Object value;

    public TaggedValue(MessageValue value, int id) {
        this.value = value;
        this.id = id;
    }
}
