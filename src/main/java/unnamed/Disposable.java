package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A handle whose dispose() releases what it holds; a kotlinx.coroutines DisposableHandle.
 */
public interface Disposable extends kotlinx.coroutines.DisposableHandle {
    void dispose();
}
