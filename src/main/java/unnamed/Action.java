/*
 * Abstract unit of work whose subclasses put their whole behavior in execute, which takes no
 * arguments.
 */
package unnamed;

public abstract class Action {
    public abstract void execute();
}
