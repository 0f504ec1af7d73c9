/*
 * Marker interface that adds no members of its own to Disposable3.
 */
package unnamed;

public interface ExtendedHook extends Disposable3 {
}
