package unnamed;

/**
 * Growable ring buffer of longs. As a {@link SizeReader} the same fields hold other state:
 * {@code elements} is the byte source, {@code head} the entry count, {@code tail} the bits per
 * entry, {@code size} the number of entries read and {@code mask} the last byte read.
 */
public final class LongDeque implements SizeReader {
    public Object elements;
    public int head;
    public int mask;
    public int size;
    public int tail;

    public LongDeque() {
    }

    public LongDeque(int capacity) {
        Objects2.checkArgument(capacity >= 0 && capacity <= 1073741824);
        // Rounds up to a power of two so that & mask wraps indexes. For example, 5 becomes 8, 8
        // stays 8 and 0 becomes 1.
        int capacity2 = capacity == 0 ? 1 : capacity;
        if (Integer.bitCount(capacity2) != 1) {
            capacity2 = Integer.highestOneBit(capacity2 - 1) << 1;
        }
        this.head = 0;
        // Starts at -1 so the first addLast lands in slot 0.
        this.tail = -1;
        this.size = 0;
        this.elements = new long[capacity2];
        this.mask = capacity2 - 1;
    }

    @Override
    public int fixedSize() {
        return -1;
    }

    @Override
    public int count() {
        return this.head;
    }

    @Override
    public int readNext() {
        ByteParser source = (ByteParser) this.elements;
        int bits = this.tail;
        if (bits == 8) {
            return source.readUnsignedByte();
        }
        if (bits == 16) {
            return source.readUnsignedShort();
        }
        // 4-bit entries: each byte read holds two of them, high nibble first.
        if (this.size++ % 2 == 0) {
            // size counts entries, so even calls read a fresh byte and keep it in mask, and odd
            // calls reuse it. For example, byte 0xA7 yields 10, then 7.
            return ((this.mask = source.readUnsignedByte()) & 0xf0) >> 4;
        }
        return this.mask & 0xf;
    }

    public void addLast(long value) {
        int size = this.size;
        long[] array = (long[]) this.elements;
        // When full, the array doubles and the ring is unrolled so the oldest entry sits at 0. For
        // example, length 4 with head 2 copies slots 2,3 and then 0,1.
        if (size == array.length) {
            int newCapacity = array.length << 1;
            // Doubling past 2^30 overflows the shift to a negative length.
            if (newCapacity < 0) {
                Unreachable.fail();
                return;
            }
            long[] newArray = new long[newCapacity];
            int length = array.length;
            int head = this.head;
            int firstPart = length - head;
            System.arraycopy(array, head, newArray, 0, firstPart);
            System.arraycopy((long[]) this.elements, 0, newArray, firstPart, head);
            this.head = 0;
            this.tail = this.size - 1;
            this.elements = newArray;
            this.mask = newCapacity - 1;
            array = newArray;
        }
        this.tail = (this.tail + 1) & this.mask;
        array[this.tail] = value;
        this.size++;
    }

    public long peekFirst() {
        if (this.size != 0) {
            return ((long[]) this.elements)[this.head];
        }
        SwitchDispatcher.throwNoSuchElement();
        return 0L;
    }

    public long removeFirst() {
        if (this.size != 0) {
            long[] array = (long[]) this.elements;
            int head = this.head;
            long value = array[head];
            this.head = this.mask & (head + 1);
            this.size--;
            return value;
        }
        SwitchDispatcher.throwNoSuchElement();
        return 0L;
    }
}
