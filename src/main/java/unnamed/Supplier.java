/*
 * Declares one no-argument method that returns an Object value.
 */
package unnamed;

public interface Supplier {
    Object get();
}
