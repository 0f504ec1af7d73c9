package unnamed;

import java.util.ArrayDeque;

public final class ElementReader {

    public final byte[] scratch = new byte[8];
    public final ArrayDeque elementStack = new ArrayDeque<>();
    public final VarintReader buffer = new VarintReader();

    public ViewRunnable track;

    public int state;
    public long elementSize;

    public int depth;


    /**
     * Reads the given number of bytes as a big-endian unsigned value.
     *
     * @param input The input.
     * @param maxLength The number of bytes to read.
     * @return The value of the bytes read.
     */
    public final long readBytesAsLong(ByteInput input, int maxLength) {
        // maxLength must be 0 to 8, the scratch size. For example, bytes 01 02 give 258. Eight
        // bytes with the top bit set come out negative.
        input.readFully(scratch, 0, maxLength);

        long x = 0;
        for (int i = 0; i < maxLength; i++) {
            x = (x << 8) | (scratch[i] & 0xff);
        }
        return x;
    }


}
