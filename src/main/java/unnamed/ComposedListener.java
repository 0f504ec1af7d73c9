/*
 * Marker interface that adds no members to Disposable3.
 */
package unnamed;

public interface ComposedListener extends Disposable3 {
}
