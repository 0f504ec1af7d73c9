/*
 * Iterable that picks its iterator by kind. With kind 0, source is a Function0 invoked on every
 * iterator() call, so each iteration gets a fresh underlying Iterator wrapped in
 * MultiModeIterator. Any other kind reads source as a FileTreeSpec for RangeSplitIterator.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function0;

public final class SequenceIterable implements Iterable, IndexedIteratorMarker {

    public final int kind;
    public final Object source;

    public SequenceIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0: return new MultiModeIterator((Iterator) ((Function0) source).invoke());
            default: return new RangeSplitIterator((FileTreeSpec) source);
        }
    }
}
