/*
 * Two-value ordering flag, TOP_DOWN or BOTTOM_UP.
 */
package unnamed;

public enum Direction {
    TOP_DOWN,
    BOTTOM_UP;
}
