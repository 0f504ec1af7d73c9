/*
 * Immutable list of items paired with a long offset, with a shared empty instance at offset 0 and
 * two field keys.
 */
package unnamed;

import androidx.media3.common.util.Util;
import com.google.common.collect.ImmutableList;
import java.util.List;

public final class ItemList2 {

    public static final ItemList2 EMPTY;
    /**
     * Base-36 renderings of 0 and 1, which are simply "0" and "1".
     */
    public static final String FIELD_INDEX_0 = Integer.toString(0, 36);
    public static final String FIELD_INDEX_1 = Integer.toString(1, 36);
    public final long offset;
    public final ImmutableList items;

    public ItemList2(List items, long offset) {
        // copyOf snapshots the items, so later changes to the caller's list are not seen here.
        this.items = ImmutableList.copyOf(items);
        this.offset = offset;
    }

    static {
        EMPTY = new ItemList2(ImmutableList.of(), 0);
        int sdkInt = Util.SDK_INT;
    }
}
