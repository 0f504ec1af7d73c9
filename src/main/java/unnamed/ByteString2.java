package unnamed;

/**
 * An immutable sequence of bytes, as held by a message's bytes fields.
 */
public abstract class ByteString2 {
    public static final ByteString2 EMPTY = new ArrayBytes(new byte[0]);

    public abstract int size();
}
