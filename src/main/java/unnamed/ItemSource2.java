/*
 * Contract for iterating items and converting individual values.
 */
package unnamed;

import java.util.Iterator;

public interface ItemSource2 {

    Object convert(Object value);

    Iterator iterateItems();
}
