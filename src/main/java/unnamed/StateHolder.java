/*
 * Holds one mutable Contract reference in a public field, with no behavior of its own.
 */
package unnamed;

public final class StateHolder {
    public Contract state;
}
