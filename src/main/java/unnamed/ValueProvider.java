/*
 * Single-method interface that returns a ReleasableGuard on each call to getValue.
 */
package unnamed;

public interface ValueProvider {
    ReleasableGuard getValue();
}
