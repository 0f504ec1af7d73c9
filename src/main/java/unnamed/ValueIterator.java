/*
 * Adapts an iterator of map entries so that it yields each entry's value through MappingIterator's
 * transform hook.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ValueIterator extends MappingIterator {
    @Override // unnamed.MappingIterator
    public final Object transform(Object entry) {
        return ((Map.Entry) entry).getValue();
    }

    public ValueIterator(Iterator iterator) {
        super(iterator);
    }
}
