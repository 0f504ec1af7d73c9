/*
 * A callback with no arguments and no result, run through execute.
 */
package unnamed;

public interface ActionCallback3 {
    void execute();
}
