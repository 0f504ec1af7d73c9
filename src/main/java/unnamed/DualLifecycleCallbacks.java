/*
 * Combines BaseCallbacks and Disposable3 into one type, adding no members.
 */
package unnamed;

public interface DualLifecycleCallbacks extends BaseCallbacks, Disposable3 {
}
