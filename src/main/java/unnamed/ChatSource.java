/*
 * Combines BaseSource and Disposable3 into one type without adding members.
 */
package unnamed;

public interface ChatSource extends BaseSource, Disposable3 {
}
