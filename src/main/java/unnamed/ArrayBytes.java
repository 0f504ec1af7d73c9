package unnamed;

/**
 * Bytes backed by a whole array, starting at offset 0.
 */
public final class ArrayBytes extends ByteString2 {
    public final byte[] buffer;

    public ArrayBytes(byte[] buffer) {
        this.buffer = buffer;
    }

    public int getOffset() {
        return 0;
    }

    @Override
    public int size() {
        return buffer.length;
    }
}
