/*
 * Orders PlaceItem values left to right by the horizontal center of their bounds, using
 * Float.compare for a consistent total order.
 */
package unnamed;

import java.util.Comparator;

public final class CenterXComparator<T> implements Comparator {
	@Override // java.util.Comparator
	public final int compare(Object obj, Object obj2) {
		PlaceItem placeItem = (PlaceItem) obj;
		PlaceItem placeItem2 = (PlaceItem) obj2;
		return Float.compare(placeItem.getBounds().centerX(), placeItem2.getBounds().centerX());
	}
}
