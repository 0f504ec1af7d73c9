/*
 * Object factory whose get returns a new, empty ArrayList with initial capacity 2 on every call.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListFactory implements ObjectFactory, Serializable {
    @Override
    public final Object get() {
        return new ArrayList(2);
    }
}
