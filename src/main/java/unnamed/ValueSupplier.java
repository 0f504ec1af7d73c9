/*
 * Kotlin Function type that supplies an Object value through get.
 */
package unnamed;

public interface ValueSupplier extends kotlin.Function<Object> {
    Object get();
}
