/*
 * Holds one mutable float that several pieces of code can share and update.
 */
package unnamed;

public final class FloatBox {
    public float value;
}
