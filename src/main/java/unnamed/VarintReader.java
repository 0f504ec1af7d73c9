/*
 * Reads variable-length integers whose byte count is marked by the position of the first set bit
 * in the first byte: 0x80 means one byte and 0x40 means two. The first byte is read into an 8-byte
 * buffer, the length is found from its marker bit, and then the remaining bytes are read. state
 * records that the first byte and length are already known.
 */
package unnamed;

public final class VarintReader {
    /**
     * Entry i is the marker bit for an (i + 1)-byte value.
     */
    public static final long[] VARINT_MASKS = new long[]{128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] buffer;
    public int state;
    public int length;

    public VarintReader() {
        this.buffer = new byte[8];
    }

    /**
     * Optionally clears the marker bit, then appends each following byte big-endian. For bytes
     * 0x40 0x05 with length 2 and the mask removed, the result is 0x0005 = 5.
     */
    public static long decodeVarint(byte[] bytes, boolean removeLengthMask, int length) {
        long value = bytes[0] & 255;
        if (removeLengthMask) {
            value &= ~VARINT_MASKS[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (255 & bytes[i]);
        }
        return value;
    }

    public long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeLengthMask, int maxLength) {
        if (this.state == 0) {
            if (!input.readFully(this.buffer, 0, 1, allowEndOfInput)) {
                // Returned when input ends at the first byte and end of input was allowed.
                return -1;
            }
            int firstByte = this.buffer[0] & 255;
            int foundLength = -1;
            int index = 0;
            while (index < 8) {
                if ((VARINT_MASKS[index] & firstByte) != 0) {
                    foundLength = index + 1;
                    break;
                }
                index++;
            }
            this.length = foundLength;
            // A zero first byte has no marker bit, so the value has no valid length.
            if (foundLength == -1) {
                KeyParameterParser.throwIllegalState("No valid varint length mask found");
                return 0;
            }
            this.state = 1;
        }
        // A value longer than maxLength returns -2 and resets state, so the next call starts from
        // a fresh first byte.
        if (this.length > maxLength) {
            this.state = 0;
            return -2;
        }
        if (this.length != 1) {
            input.readFully(this.buffer, 1, this.length - 1);
        }
        this.state = 0;
        return decodeVarint(this.buffer, removeLengthMask, this.length);
    }

    public VarintReader(byte[] buffer, int state, int length) {
        this.buffer = buffer;
        this.state = state;
        this.length = length;
    }
}
