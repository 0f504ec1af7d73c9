/*
 * Orders PlaceItem objects by bounds centerX in descending order because b is compared against a:
 * centers 10 and 30 give Float.compare(30, 10) > 0, so the item at 30 sorts first.
 */
package unnamed;

public final class CenterXComparator2<T> implements java.util.Comparator {


    public CenterXComparator2() {
        super();
    }

    @Override
    public final int compare(Object a, Object b) {
        return Float.compare(((unnamed.PlaceItem)b).getBounds().centerX(), ((unnamed.PlaceItem)a).getBounds().centerX());
    }
}
