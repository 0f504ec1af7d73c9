/*
 * Returns the throwable held by a FailureResult2, or null for any other object, including null.
 */
package unnamed;

import java.io.Serializable;

public abstract class ThrowableExtractor implements Serializable {
    public static final Throwable extractThrowable(Object obj) {
        if (obj instanceof FailureResult2) {
            return ((FailureResult2) obj).throwable;
        }
        return null;
    }
}
