/*
 * Concrete CollectionUtils subclass that only forwards its int constructor argument to the
 * superclass.
 */
package unnamed;

public final class IntSerialVector extends CollectionUtils {
    public IntSerialVector(int i) {
        super(i);
    }
}
