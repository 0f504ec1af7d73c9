/*
 * Pairs a byte array with an int offset, both fixed.
 */
package unnamed;

public final class ByteChunk {

    public final byte[] data;
    public final int offset;


    public ByteChunk(int offset, byte[] data) {
        this.data = data;
        this.offset = offset;

    }

}
