/*
 * Implements Tagged and adds no members of its own.
 */
package unnamed;

public final class EmptyHandler implements Tagged {
}
