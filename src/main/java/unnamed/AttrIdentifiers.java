/*
 * Exposes thirteen fixed integer identifiers in one static array whose elements remain writable.
 */
package unnamed;

public abstract class AttrIdentifiers {
    public static final int[] attributeIds = new int[]{16843071, 16843072, 2130968741, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968909, 2130968910, 2130968912, 2130968913, 2130968915};
}
