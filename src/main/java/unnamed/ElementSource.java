/*
 * Exposes a single raw Iterator, so callers get untyped elements.
 */
package unnamed;

import java.util.Iterator;

public interface ElementSource {
    Iterator iterator();
}
