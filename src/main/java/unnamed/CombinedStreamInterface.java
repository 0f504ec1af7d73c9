/*
 * Joins the stream contract and the disposable contract into one type with no members of its own.
 */
package unnamed;

public interface CombinedStreamInterface extends StreamContract, Disposable3 {
}
