/*
 * Holds a message's default instance, its info string and its object table, and decodes a flags
 * value from the start of info.
 */
package unnamed;

public final class RawMessageInfo2 {

    public final MessageLite defaultInstance;

    public final String info;

    public final Object[] objects;

    public final int flags;

    public RawMessageInfo2(MessageLite defaultInstance, String info, Object[] objects) {

        this.defaultInstance = defaultInstance;

        this.info = info;

        this.objects = objects;

        // flags are stored as a variable-length value of 13-bit chars at the start of info
        char firstChar = info.charAt(0);

        // A first char below 55296 is the whole flags value. An empty info throws at charAt(0).
        if (firstChar < 55296) {
            this.flags = firstChar;
            return;
        }

        int shift = 1;

        int value = firstChar & 8191;
        int pos = 13;
        char c;

        while ((c = info.charAt(shift++)) >= 55296) {
            value |= (c & 8191) << pos;
            pos += 13;
        }

        // Chars from 55296 upward each add 13 bits, lowest first, and the first lower char
        // supplies the top bits. For example, a second char of 3 adds 3 << 13.
        this.flags = value | (c << pos);
    }

}
