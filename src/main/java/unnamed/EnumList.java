package unnamed;

import java.io.Serializable;

/**
 * Read-only list over enum constants. contains and indexOf use the ordinal as a direct index, so a
 * lookup costs constant time.
 */
public final class EnumList extends kotlin.collections.AbstractList implements kotlin.enums.EnumEntries, Serializable {

    // Enum constants indexed by ordinal.
    public final Enum[] values;

    public EnumList(Enum[] entries) {
        super();
        this.values = entries;
    }

    @Override
    public final int getSize() {
        return values.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum element2 = (Enum) element;
        int ordinal = element2.ordinal();
        Enum r2 = null;
        if (ordinal >= 0) {
            Enum[] enumArr = values;
            if (ordinal < enumArr.length) {
                r2 = enumArr[ordinal];
            }
        }
        // Identity rejects a constant of another enum whose ordinal happens to be in range.
        return r2 == element2;
    }

    @Override
    public final Object get(int i) {
        Enum[] enumArr = values;
        int length = enumArr.length;
        if (i >= 0 && i < length) {
            return enumArr[i];
        }
        // An index outside 0..size-1 goes to throwIndexOutOfBounds with the index and size.
        KeyParameterParser.throwIndexOutOfBounds(MiscUtils.concatMixed("index: ", i, length, ", size: "));
        return null;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum element2 = (Enum) element;
        int ordinal = element2.ordinal();
        Enum r2 = null;
        if (ordinal >= 0) {
            Enum[] enumArr = values;
            if (ordinal < enumArr.length) {
                r2 = enumArr[ordinal];
            }
        }
        if (r2 == element2) {
            return ordinal;
        }
        return -1;
    }

    /**
     * Constants are distinct, so the last index equals the first.
     */
    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum element2 = (Enum) element;
        int ordinal = element2.ordinal();
        Enum r2 = null;
        if (ordinal >= 0) {
            Enum[] enumArr = values;
            if (ordinal < enumArr.length) {
                r2 = enumArr[ordinal];
            }
        }
        if (r2 == element2) {
            return ordinal;
        }
        return -1;
    }
}
