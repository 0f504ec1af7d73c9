package unnamed;

/**
 * A key in serialized form, handed to a key parser.
 */
public interface KeySerializationBase {
}
