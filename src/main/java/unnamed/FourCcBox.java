/*
 * Abstract base holding a kind tag and a mutable int bitmask, with static helpers that read packed
 * bytes. Subclasses supply the item, count, length, offset and size accessors.
 */
package unnamed;

public abstract class FourCcBox {
    public final int kind;
    public int flags;

    public FourCcBox(int flags, int kind) {
        this.kind = kind;
        this.flags = flags;
    }

    // Turns a packed integer into its four-character code
    public static String toFourCc(int fourCc) {
        // Bytes are taken from high to low. Example: 0x41424344 yields "ABCD".
        return "" + (char) (fourCc >> 24 & 0xff) + (char) (fourCc >> 16 & 0xff) + (char) (fourCc >> 8 & 0xff)
                + (char) (fourCc & 0xff);
    }

    public static int getTopByte(int value) {
        // The mask drops sign-extension bits. Example: 0xFF000000, which is negative as an int,
        // returns 255, not -1.
        return value >> 24 & 0xff;
    }

    public void addFlags(int flagsToAdd) {
        flags = flagsToAdd | flags;
    }

    public boolean hasFlags(int flags) {
        // True only when every requested bit is set. hasFlags(0) is always true.
        return (this.flags & flags) == flags;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Only kind 0 prints flags as a four-character code; other kinds use Object's
                // default text.
                return toFourCc(this.flags);
            default:
                return super.toString();
        }
    }

    /**
     * flags keeps its default of 0 with this constructor.
     */
    public FourCcBox(int kind) {
        this.kind = kind;
    }

    public abstract int getItem(int i);

    public abstract int getCount();

    public abstract int getFlagCount();

    public abstract int getLength();

    public abstract int getOffset();

    public abstract int getSize();

}
