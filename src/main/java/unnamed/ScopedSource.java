/*
 * Marker interface that extends Disposable3 and adds no members.
 */
package unnamed;

public interface ScopedSource extends Disposable3 {
}
