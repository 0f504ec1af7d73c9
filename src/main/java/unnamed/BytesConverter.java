package unnamed;

/**
 * Turns a byte array into the data type it names (for example an InputStream over the bytes).
 */
public interface BytesConverter {
    Object convert(byte[] data);

    Class getValueType();
}
