package unnamed;

/**
 * Writes a message's fields through a writer.
 */
public interface SchemaWriter {
    void writeTo(Object message, TypedHolder writer);
}
