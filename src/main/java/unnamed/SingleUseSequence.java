/*
 * Lets an element source be iterated only once.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleUseSequence implements ElementSource {
    public final AtomicReference source;

    public SingleUseSequence(ElementSource sequence) {
        this.source = new AtomicReference(sequence);
    }

    @Override
    public Iterator iterator() {
        // getAndSet hands the source to exactly one caller, even under concurrent calls. Any later
        // call finds null and reaches throwIllegalState.
        ElementSource sequence = (ElementSource) this.source.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        KeyParameterParser.throwIllegalState("This sequence can be consumed only once.");
        return null;
    }
}
