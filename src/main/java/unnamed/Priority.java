/*
 * Declares three priority constants in the order DEFAULT, VERY_LOW, HIGHEST, which fixes their
 * ordinals.
 */
package unnamed;

public enum Priority {

    DEFAULT,
    VERY_LOW,
    HIGHEST;

    private Priority() { }
}
