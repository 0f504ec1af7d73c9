/*
 * Marker interface that adds no members to Disposable3, which it extends.
 */
package unnamed;

public interface ExtendedEventListener extends Disposable3 {
}
