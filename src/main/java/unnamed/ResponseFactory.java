/*
 * Single-method contract that turns a ModelRequest into a ChildRenderer.
 */
package unnamed;

public interface ResponseFactory {
    ChildRenderer create4(ModelRequest modelRequest);
}
