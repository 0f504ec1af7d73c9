/*
 * Growable char buffer: chars holds the capacity, length counts the chars in use, and getItem
 * returns a copy trimmed to length.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuffer extends Counter {
    public int length;
    public char[] chars;

    @Override // unnamed.Counter
    public final Object getItem() {
        return Arrays.copyOf(this.chars, this.length);
    }

    @Override // unnamed.Counter
    public final void setCount(int i) {
        if (this.chars.length < i) {
            char[] cArr = this.chars;
            int length = cArr.length * 2;
            char[] copyOf = Arrays.copyOf(cArr, length > i ? length : i);
            this.chars = copyOf;
        }
    }

    @Override // unnamed.Counter
    public final int getCount() {
        return this.length;
    }
}
