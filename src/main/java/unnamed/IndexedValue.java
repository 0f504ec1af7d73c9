package unnamed;

import okio.ByteString;

/**
 * Pairs a ByteString payload with its index (e.g. a web-socket frame's opcode). Both are fixed at
 * construction.
 */
public final class IndexedValue {
    public final int index;
    public final ByteString value;

    public IndexedValue(int index, ByteString value) {
        this.index = index;
        this.value = value;
    }
}
