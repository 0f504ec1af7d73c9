/*
 * Abstract subtype of Action that adds no members of its own.
 */
package unnamed;

public abstract class ActionBase extends Action {
}
