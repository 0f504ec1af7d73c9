/*
 * Abstract base that adds nothing to MathUtils; subclasses inherit its members unchanged.
 */
package unnamed;

public abstract class AbstractSharedBase extends MathUtils {
}
