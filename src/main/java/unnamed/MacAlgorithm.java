/*
 * Adds no members of its own; it only extends Disposable3.
 */
package unnamed;

public interface MacAlgorithm extends Disposable3 {}
