/*
 * Reads bit fields from a byte array in one of several layouts picked by mode. Mode 1 reads the
 * most significant bit first, with byteOffset as the byte position, bitOffset as the bit within it
 * and bitIndex as the byte limit. Mode 2 also reads the most significant bit first, but uses
 * bitOffset as the position, bitIndex as the bit and byteOffset as the limit, and steps over
 * emulation prevention bytes (a 3 after two zero bytes). Mode 3 uses the mode 2 field layout but
 * reads the least significant bit first. Methods that switch on mode choose the right layout; the
 * others read one layout only and fit just the modes that use it. Most methods that move the
 * position then assert that it lies before the limit, or exactly at it with bit 0.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;

public final class BitReader {

    // Selects the reading variant; which offset field holds the position and which the limit depends on it.
    public final int mode;

    /**
     * Source bytes; the constructors and reset keep the caller's array reference, so later writes
     * to that array are seen by the reader.
     */
    public byte[] data;

    /**
     * Byte position in mode 1; exclusive byte limit in modes 2 and 3.
     */
    public int byteOffset;

    /**
     * Bit within the current byte, 0 to 7, in mode 1; byte position in modes 2 and 3.
     */
    public int bitOffset;

    /**
     * Byte limit in mode 1; bit within the current byte in modes 2 and 3, counted from the most
     * significant end in mode 2 and from the least significant end in mode 3.
     */
    public int bitIndex;

    /**
     * Sets mode 0, which takes the default branch of every mode switch, stores both arguments and
     * allocates capacity * 2 - 1 bytes, e.g. 255 for a capacity of 128.
     */
    public BitReader(int byteOffset, int capacity) {
        this.mode = 0;
        this.byteOffset = byteOffset;
        this.bitOffset = capacity;
        this.data = new byte[capacity * 2 - 1];
        this.bitIndex = 0;
    }

    /**
     * Asserts that the position is not negative and is either before the limit or exactly at it
     * with bit 0; with limit 10, byte 10 bit 0 passes, but byte 10 bit 3 or byte 11 fails. Mode 1
     * checks the mode 1 fields; every other mode checks the mode 2 layout.
     */
    public final void checkInvariants() {
        boolean valid = false;
        switch (this.mode) {
            case 1:
                int position = this.byteOffset;
                if (position >= 0) {
                    int limit = this.bitIndex;
                    if (position < limit || (position == limit && this.bitOffset == 0)) {
                        valid = true;
                    }
                }
                Assertions.checkState(valid);
                return;
            default:
                int offset = this.bitOffset;
                if (offset >= 0) {
                    int end = this.byteOffset;
                    if (offset < end || (offset == end && this.bitIndex == 0)) {
                        valid = true;
                    }
                }
                Assertions.checkState(valid);
                return;
        }
    }

    /**
     * Mode 1 layout: bytes left before the limit times 8, minus the bits already used in the
     * current byte; limit 10, byte 3, bit 5 gives 7 * 8 - 5 = 51.
     */
    public final int getBitsLeft() {
        return ((this.bitIndex - this.byteOffset) * 8) - this.bitOffset;
    }

    /**
     * Mode 1 layout: drops the rest of a partly read byte by moving to the next byte at bit 0; an
     * aligned position stays where it is.
     */
    public final void alignToByte() {
        if (this.bitOffset == 0) {
            return;
        }
        this.bitOffset = 0;
        this.byteOffset++;
        checkInvariants();
    }

    /**
     * Mode 2 layout: computes the byte and bit where the read would end, then moves that end one
     * byte further for each emulation prevention byte in between. From byte 4 bit 6, 10 bits give
     * byte 5 and bit 8, which carries to byte 6 bit 0; with limit 6 and no such bytes the answer
     * is true.
     */
    public final boolean hasBitsAvailable(int numBits) {
        int position = this.bitOffset;
        int wholeBytes = numBits / 8;
        int targetByte = position + wholeBytes;
        int targetBit = (this.bitIndex + numBits) - (wholeBytes * 8);
        // Carry a bit count above 7 into the next byte.
        if (targetBit > 7) {
            targetByte++;
            targetBit -= 8;
        }
        // Emulation prevention bytes inside the range do not count as payload.
        while (true) {
            position++;
            // The scan stops after it passes the end byte or once the end reaches the limit.
            if (position > targetByte || targetByte >= this.byteOffset) {
                break;
            }
            if (isEmulationPrevention(position)) {
                targetByte++;
                // Positions p+1 and p+2 cannot be emulation prevention bytes, because that needs
                // two zero bytes before it and p holds 3, so the scan resumes at p+3.
                position += 2;
            }
        }
        int limit = this.byteOffset;
        return targetByte < limit || (targetByte == limit && targetBit == 0);
    }

    /**
     * Mode 2 layout: peeks by counting zero bits up to the first 1 bit, then restores the
     * position. It returns false when the scan reaches the limit, which also happens when the only
     * 1 is the last bit of the data. Otherwise it returns whether an Exp-Golomb code with that
     * many leading zeros (2n + 1 bits) fits; three zeros need 7 bits.
     */
    public final boolean hasMoreRbspData() {
        int savedByte = this.bitOffset;
        int savedBit = this.bitIndex;
        int leadingZeros = 0;
        while (this.bitOffset < this.byteOffset && !readBit()) {
            leadingZeros++;
        }
        boolean reachedEnd = this.bitOffset == this.byteOffset;
        this.bitOffset = savedByte;
        this.bitIndex = savedBit;
        return !reachedEnd && hasBitsAvailable((leadingZeros * 2) + 1);
    }

    /**
     * Mode 1 layout; the assertion fails unless the reader is byte aligned.
     */
    public final int getBytePosition() {
        Assertions.checkState(this.bitOffset == 0);
        return this.byteOffset;
    }

    /**
     * Mode 1 layout: the absolute bit index, so byte 2 bit 5 gives 21.
     */
    public final int getBitPosition() {
        return (this.byteOffset * 8) + this.bitOffset;
    }

    /**
     * Modes 1 and 2 test the bit with 128 >> bit, counting from the most significant end; mode 3
     * shifts the unsigned byte right and keeps the lowest bit. Mode 2 advances through advanceBit,
     * which skips emulation prevention bytes, and mode 3 through skipBits.
     */
    public final boolean readBit() {
        switch (this.mode) {
            case 1:
                boolean msbBit = (this.data[this.byteOffset] & (128 >> this.bitOffset)) != 0;
                advanceBit();
                return msbBit;
            case 2:
                boolean nalBit = (this.data[this.bitOffset] & (128 >> this.bitIndex)) != 0;
                advanceBit();
                return nalBit;
            default:
                boolean lsbBit = ((this.data[this.bitOffset] & 255) >> this.bitIndex & 1) == 1;
                skipBits(1);
                return lsbBit;
        }
    }

    /**
     * Returns up to 32 bits as an int; the first bit read lands in the highest position in modes 1
     * and 2 and in the lowest in mode 3.
     */
    public final int readBits(int numBits) {
        switch (this.mode) {
            case 1:
                // Without this early return the mask -1 >>> 32 would be all ones, because Java
                // uses only the low five bits of a shift count, and the current byte would still
                // be read.
                if (numBits == 0) {
                    return 0;
                }
                // The bit counter jumps to the end of the read first. Each whole byte it passes is
                // shifted into high, and the loop ends when the end lies in the current byte. From
                // bit 4 of 0xAB, 8 bits take 0xAB << 4, then 0xCD >> 4, and the mask leaves 0xBC.
                this.bitOffset += numBits;
                int high = 0;
                while (true) {
                    int offset = this.bitOffset;
                    if (offset <= 8) {
                        int value = (-1 >>> (32 - numBits)) & (high | ((this.data[this.byteOffset] & 255) >> (8 - offset)));
                        // A read that ends exactly on a byte boundary moves to the next byte, so
                        // the bit stays within 0 to 7.
                        if (offset == 8) {
                            this.bitOffset = 0;
                            this.byteOffset++;
                        }
                        checkInvariants();
                        return value;
                    }
                    int shift = offset - 8;
                    this.bitOffset = shift;
                    high |= (this.data[this.byteOffset++] & 255) << shift;
                }
            case 2:
                // Same walk as mode 1, except that each step to a new byte also jumps over an
                // emulation prevention byte.
                this.bitIndex += numBits;
                int nalHigh = 0;
                while (true) {
                    int bit = this.bitIndex;
                    if (bit <= 8) {
                        int position = this.bitOffset;
                        int nalValue = (-1 >>> (32 - numBits)) & (nalHigh | ((this.data[position] & 255) >> (8 - bit)));
                        if (bit == 8) {
                            this.bitIndex = 0;
                            this.bitOffset = position + (isEmulationPrevention(position + 1) ? 2 : 1);
                        }
                        checkInvariants();
                        return nalValue;
                    }
                    int nalShift = bit - 8;
                    this.bitIndex = nalShift;
                    int current = this.bitOffset;
                    nalHigh |= (this.data[current] & 255) << nalShift;
                    this.bitOffset = current + (isEmulationPrevention(current + 1) ? 2 : 1);
                }
            default:
                int start = this.bitOffset;
                // Mode 3 takes what is left of the current byte as the low bits, then ORs whole
                // following bytes above them. From bit 6, a 5-bit read takes 2 bits, then 8 more,
                // and the final mask keeps 5.
                int read = Math.min(numBits, 8 - this.bitIndex);
                int next = start + 1;
                int result = ((this.data[start] & 255) >> this.bitIndex) & (255 >> (8 - read));
                while (read < numBits) {
                    result |= (this.data[next] & 255) << read;
                    read += 8;
                    next++;
                }
                // The position moves only after all bytes are gathered, through skipBits, which
                // also checks the limit.
                skipBits(numBits);
                return result & (-1 >>> (32 - numBits));
        }
    }

    /**
     * Mode 1 layout: fills out with numBits bits. When the reader is not aligned, each output byte
     * joins the tail of one source byte with the head of the next. A trailing partial byte goes
     * into the high bits of out[fullBytes], and that byte's low bits are kept.
     */
    public final void readBytes(int numBits, byte[] out) {
        int fullBytes = numBits >> 3;
        for (int i = 0; i < fullBytes; i++) {
            byte[] source = this.data;
            int index = this.byteOffset;
            this.byteOffset = index + 1;
            out[i] = (byte) (source[index] << this.bitOffset);
            // When aligned, the shift by 8 yields 0, so only the first byte contributes.
            out[i] = (byte) (((source[this.byteOffset] & 255) >> (8 - this.bitOffset)) | out[i]);
        }
        int remaining = numBits & 7;
        if (remaining == 0) {
            return;
        }
        // Clear the high bits that the partial read will fill.
        out[fullBytes] = (byte) (out[fullBytes] & (255 >> remaining));
        int offset = this.bitOffset;
        // The partial bits run past the current byte. Its remaining bits are taken, and offset
        // becomes offset - 8, so end counts the bits still needed from the next byte; offset 6
        // with 4 remaining gives end 2.
        if (offset + remaining > 8) {
            out[fullBytes] = (byte) (out[fullBytes] | ((this.data[this.byteOffset++] & 255) << offset));
            offset -= 8;
            this.bitOffset = offset;
        }
        int end = offset + remaining;
        this.bitOffset = end;
        int index = this.byteOffset;
        out[fullBytes] = (byte) (((byte) (((this.data[index] & 255) >> (8 - end)) << (8 - remaining))) | out[fullBytes]);
        if (end == 8) {
            this.bitOffset = 0;
            this.byteOffset = index + 1;
        }
        checkInvariants();
    }

    /**
     * More than 32 bits are read as two parts, the first numBits - 32 bits forming the upper word;
     * a 40-bit read takes 8 bits, then 32. Both parts are masked as unsigned, so a set sign bit
     * does not spread.
     */
    public final long readLongBits(int numBits) {
        if (numBits <= 32) {
            int value = readBits(numBits);
            int sdk = Util.SDK_INT;
            return value & 4294967295L;
        }
        int high = readBits(numBits - 32);
        int low = readBits(32);
        int sdk = Util.SDK_INT;
        return (low & 4294967295L) | ((high & 4294967295L) << 32);
    }

    /**
     * Mode 1 layout: requires byte alignment and copies length bytes straight from the array, with
     * no handling of emulation prevention bytes.
     */
    public final void readAlignedBytes(int length, byte[] out) {
        Assertions.checkState(this.bitOffset == 0);
        System.arraycopy(this.data, this.byteOffset, out, 0, length);
        this.byteOffset += length;
        checkInvariants();
    }

    /**
     * Counts n zero bits up to a 1, then returns 2^n - 1 plus the next n bits; the bits 00101 give
     * n = 2 and 3 + 1 = 4.
     */
    public final int readUnsignedExpGolomb() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        return ((1 << leadingZeros) - 1) + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    /**
     * Odd codes map to positive values and even codes to negative ones: 0, 1, 2, 3, 4 become 0, 1,
     * -1, 2, -2.
     */
    public final int readSignedExpGolomb() {
        int value = readUnsignedExpGolomb();
        return (value % 2 == 0 ? -1 : 1) * ((value + 1) / 2);
    }

    /**
     * Mode 1 layout: swaps in the array, rewinds to byte 0 bit 0 and sets the limit; no invariant
     * check runs here.
     */
    public final void reset(int limit, byte[] data) {
        this.data = data;
        this.byteOffset = 0;
        this.bitOffset = 0;
        this.bitIndex = limit;
    }

    /**
     * Takes the array, limit and byte position of the ParsableByteArray, so reading resumes where
     * that cursor stands.
     */
    public final void resetFrom(ParsableByteArray byteCursor) {
        reset(byteCursor.limit(), byteCursor.getData());
        seekToBit(byteCursor.getPosition() * 8);
    }

    /**
     * Mode 1 layout: splits an absolute bit index into byte and bit, so 21 gives byte 2 bit 5.
     */
    public final void seekToBit(int position) {
        int bytes = position / 8;
        this.byteOffset = bytes;
        this.bitOffset = position - (bytes * 8);
        checkInvariants();
    }

    /**
     * Mode 2 layout: true when index lies before the limit, holds 3 and follows two zero bytes; an
     * index below 2 never qualifies.
     */
    public final boolean isEmulationPrevention(int index) {
        if (2 <= index && index < this.byteOffset) {
            byte[] bytes = this.data;
            if (bytes[index] == 3 && bytes[index - 2] == 0 && bytes[index - 1] == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mode 1 steps its bit within the byte; every other mode steps the mode 2 bit counter and, on
     * reaching a new byte, jumps over an emulation prevention byte.
     */
    public final void advanceBit() {
        switch (this.mode) {
            case 1:
                int offset = this.bitOffset + 1;
                this.bitOffset = offset;
                if (offset == 8) {
                    this.bitOffset = 0;
                    this.byteOffset++;
                }
                checkInvariants();
                return;
            default:
                int bit = this.bitIndex + 1;
                this.bitIndex = bit;
                if (bit == 8) {
                    this.bitIndex = 0;
                    int position = this.bitOffset;
                    this.bitOffset = position + (isEmulationPrevention(position + 1) ? 2 : 1);
                }
                checkInvariants();
                return;
        }
    }

    /**
     * Each branch splits numBits into whole bytes and leftover bits, then carries a bit count
     * above 7 into the next byte; skipping 13 bits from bit 5 adds 1 byte and reaches bit 10,
     * which carries to 2 bytes and bit 2.
     */
    public final void skipBits(int numBits) {
        switch (this.mode) {
            case 1:
                int bytes = numBits / 8;
                int newByte = this.byteOffset + bytes;
                this.byteOffset = newByte;
                int newBit = (numBits - (bytes * 8)) + this.bitOffset;
                this.bitOffset = newBit;
                if (newBit > 7) {
                    this.byteOffset = newByte + 1;
                    this.bitOffset = newBit - 8;
                }
                checkInvariants();
                return;
            case 2:
                int oldPosition = this.bitOffset;
                int nalBytes = numBits / 8;
                int nalPosition = oldPosition + nalBytes;
                this.bitOffset = nalPosition;
                int nalBit = (numBits - (nalBytes * 8)) + this.bitIndex;
                this.bitIndex = nalBit;
                if (nalBit > 7) {
                    this.bitOffset = nalPosition + 1;
                    this.bitIndex = nalBit - 8;
                }
                // Step over emulation prevention bytes crossed by the skip.
                while (true) {
                    oldPosition++;
                    if (oldPosition > this.bitOffset) {
                        break;
                    }
                    if (isEmulationPrevention(oldPosition)) {
                        this.bitOffset++;
                        oldPosition += 2;
                    }
                }
                checkInvariants();
                return;
            default:
                int skippedBytes = numBits / 8;
                int position = this.bitOffset + skippedBytes;
                this.bitOffset = position;
                int bit = (numBits - (skippedBytes * 8)) + this.bitIndex;
                this.bitIndex = bit;
                if (bit > 7) {
                    position++;
                    this.bitOffset = position;
                    bit -= 8;
                    this.bitIndex = bit;
                }
                // Mode 3 repeats the default check of checkInvariants inline on the updated
                // values.
                boolean valid = false;
                if (position >= 0) {
                    int limit = this.byteOffset;
                    if (position < limit || (position == limit && bit == 0)) {
                        valid = true;
                    }
                }
                Assertions.checkState(valid);
                return;
        }
    }

    /**
     * Mode 1 layout; requires byte alignment.
     */
    public final void skipBytes(int count) {
        Assertions.checkState(this.bitOffset == 0);
        this.byteOffset += count;
        checkInvariants();
    }

    /**
     * Mode 3 reader over the whole array: position 0, bit 0 and limit data.length.
     */
    public BitReader(byte[] data) {
        this.mode = 3;
        this.data = data;
        this.byteOffset = data.length;
    }

    /**
     * Mode 2 reader between offset and limit; the check at once rejects an offset past the limit.
     */
    public BitReader(byte[] data, int offset, int limit) {
        this.mode = 2;
        this.data = data;
        this.bitOffset = offset;
        this.byteOffset = limit;
        this.bitIndex = 0;
        checkInvariants();
    }

    /**
     * Mode 1 reader at byte 0 bit 0 with the given byte limit.
     */
    public BitReader(int limit, byte[] data) {
        this.mode = 1;
        this.data = data;
        this.bitIndex = limit;
    }

    /**
     * Mode 1 reader with an empty array and limit 0, which gets its data later through reset.
     */
    public BitReader() {
        this.mode = 1;
        this.data = Util.EMPTY_BYTE_ARRAY;
    }
}
