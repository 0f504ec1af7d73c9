package unnamed;

import java.util.Arrays;

/**
 * A byte sequence (e.g. a signing certificate) compared by content. The hash is taken from the
 * key bytes given to the constructor; equality compares the full bytes from getBytes.
 */
public abstract class ByteSequence {
    private final int hash;

    protected ByteSequence(byte[] key) {
        this.hash = Arrays.hashCode(key);
    }

    public abstract byte[] getBytes();

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ByteSequence)) return false;
        ByteSequence other = (ByteSequence) obj;
        return other.hashCode() == hashCode() && Arrays.equals(getBytes(), other.getBytes());
    }
}
