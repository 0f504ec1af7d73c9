/*
 * Multimap holder whose backing map is created for 12 expected keys and whose per-key value lists
 * are ArrayLists sized for 3 values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ValuesPerKeyMultimap extends MapHolder {
    public final transient int expectedValuesPerKey;

    public ValuesPerKeyMultimap() {
        super(MapFactory.withExpectedSize(12));
        BaseViewModel.checkNonnegative(3, "expectedValuesPerKey");
        this.expectedValuesPerKey = 3;
    }

    @Override
    public final Collection createCollection() {
        return new ArrayList(this.expectedValuesPerKey);
    }
}
