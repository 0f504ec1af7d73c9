package unnamed;

/**
 * Copies length bytes of data starting at offset into a new array.
 */
public interface ByteRangeCopier {
    byte[] copyOf(byte[] data, int offset, int length);
}
