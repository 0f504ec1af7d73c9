/*
 * An EventObject that carries only its source and adds no state.
 */
package unnamed;

import java.util.EventObject;

public final class ObjectEvent extends EventObject {
    public ObjectEvent(Object source) {
        super(source);
    }
}
