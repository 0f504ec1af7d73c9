package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Adds a single dispose() to the two interfaces it extends.
 */
public interface Disposable extends ea2, Function1 {
    void dispose();
}
