/*
 * Combines three interfaces into a single type and declares no members of its own.
 */
package unnamed;

public interface EventHandler extends EventContract, ParameterContainer, Disposable3 {
}
