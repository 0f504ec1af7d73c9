/*
 * Serializable singleton with no state, exposed as INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class NoArgs implements Serializable {

    public static final NoArgs INSTANCE = new NoArgs();
}
