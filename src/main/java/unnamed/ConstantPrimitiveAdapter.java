/*
 * A singleton adapter whose key and primitive classes are both PrimitiveType. getPrimitive needs a
 * non-null second slot in the holder, walks every list in the first slot's map casting each entry
 * owner, then returns a new PrimitiveType.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class ConstantPrimitiveAdapter implements PrimitiveAdapter {
    public static final ConstantPrimitiveAdapter INSTANCE = new ConstantPrimitiveAdapter();

    @Override
    public final Class getKeyClass() {
        return PrimitiveType.class;
    }

    @Override
    public final Class getPrimitiveClass() {
        return PrimitiveType.class;
    }

    @Override
    public final Object getPrimitive(CryptoHolder primitives) {
        if ((RequestBundle) primitives.second != null) {
            // Every entry must hold a PrimitiveType; the cast fails otherwise.
            Iterator iterator = ((ConcurrentMap) primitives.first).values().iterator();
            while (iterator.hasNext()) {
                for (RequestBundle entry : (List<RequestBundle>) iterator.next()) {
                    PrimitiveType baseConstant = (PrimitiveType) entry.owner;
                }
            }
            // The result does not depend on the map contents; each call creates a new instance.
            return new PrimitiveType();
        }
        // With a null second slot the failure call runs; the null return is reached only if that
        // call returns.
        Unreachable.fail("no primary in primitive set");
        return null;
    }
}
