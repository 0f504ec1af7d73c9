/*
 * Yields an Iterator over the stored source, chosen by the kind fixed at construction; a source
 * that does not match its kind fails with ClassCastException on each call.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class MultiIterable implements ElementSource {

    public final int kind;
    public final Object source;

    public MultiIterable(final int kind, Object source) {

        this.kind = kind;
        this.source = source;

    }

    @Override
    public final Iterator iterator() {

        // 0: source is a list, 1: source is an iterator, otherwise source is a string
        switch (this.kind) {

            case 0:
                return ((List) this.source).iterator();

            case 1:
                // The stored iterator itself is returned, so repeated calls share one position.
                return (Iterator) this.source;

            default:
                return kotlin.text.StringsKt.lineSequence((String) this.source).iterator();

        }

    }

}
