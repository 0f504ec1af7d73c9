/*
 * Presents a fixed array of enum constants as a read-only Kotlin list. Each lookup uses the
 * element's ordinal as an index into the array, and it succeeds only when the constant stored
 * there is that same object. Membership and position checks therefore take constant time with no
 * scan. get checks bounds itself and reports a bad index through a helper.
 */
package unnamed;

import java.io.Serializable;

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
        Enum enumElement = (Enum) element;
        int ordinal = enumElement.ordinal();
        Enum atOrdinal = null;
        if (ordinal >= 0) {
            Enum[] enumArr = values;
            if (ordinal < enumArr.length) {
                atOrdinal = enumArr[ordinal];
            }
        }
        // This is an identity check, so a constant from another enum type that has the same
        // ordinal is rejected; for example, ordinal 1 of enum B is not found in a list of A, even
        // though slot 1 exists.
        return atOrdinal == enumElement;
    }

    @Override
    public final Object get(int i) {
        Enum[] enumArr = values;
        int length = enumArr.length;
        if (i >= 0 && i < length) {
            return enumArr[i];
        }
        // The message is built from the index and the array length; for example index 5 against 3
        // constants lands here.
        KeyParameterParser.throwIndexOutOfBounds(MiscUtils.concatMixed("index: ", i, length, ", size: "));
        return null;
    }

    @Override
    public final int indexOf(Object element) {
        // A non-enum or null element is never present.
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum enumElement = (Enum) element;
        int ordinal = enumElement.ordinal();
        Enum atOrdinal = null;
        if (ordinal >= 0) {
            Enum[] enumArr = values;
            if (ordinal < enumArr.length) {
                atOrdinal = enumArr[ordinal];
            }
        }
        if (atOrdinal == enumElement) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum enumElement = (Enum) element;
        int ordinal = enumElement.ordinal();
        Enum atOrdinal = null;
        if (ordinal >= 0) {
            Enum[] enumArr = values;
            if (ordinal < enumArr.length) {
                atOrdinal = enumArr[ordinal];
            }
        }
        // Constants are unique, so the last index is always the same as the first.
        if (atOrdinal == enumElement) {
            return ordinal;
        }
        return -1;
    }
}
