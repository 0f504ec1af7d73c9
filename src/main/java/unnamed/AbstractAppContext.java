/*
 * Abstract ContextWrapper built with a null base context, so Context calls need a base attached
 * first, plus a static helper that inspects a context's Resources type.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class AbstractAppContext extends ContextWrapper {
    public static final Object placeholder = null;

    protected  AbstractAppContext() {
        super(null);
    }

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof WrappedResources)) {
            context.getResources();
            int state = ResourceState.current;
        }

    }
}
