/*
 * Immutable value holding two booleans, with equals and hashCode based on both. Its two keys come
 * from base-36 formatting, giving "0" and "1". DEFAULT holds false, false.
 */
package unnamed;

import java.util.Arrays;

public final class FlagPair {
    static {
        int sdkVersion = Util.sdkVersion;
    }

    public static final String KEY_FIRST = Integer.toString(0, 36);
    public static final String KEY_SECOND = Integer.toString(1, 36);
    public static final FlagPair DEFAULT = new FlagPair(false, false);

    public final boolean first;

    public final boolean second;

    public FlagPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagPair)) {
            return false;
        }
        FlagPair other = (FlagPair) obj;
        return this.first == other.first && this.second == other.second;
    }

    @Override
    public final int hashCode() {
        // The value matches Arrays.hashCode over the two booleans in order, so it stays consistent
        // with equals.
        Boolean[] boolArr = new Boolean[2];
        boolArr[0] = this.first ? Boolean.TRUE : Boolean.FALSE;
        boolArr[1] = this.second;
        return Arrays.hashCode(boolArr);
    }
}
