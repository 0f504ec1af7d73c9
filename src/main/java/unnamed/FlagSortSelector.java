package unnamed;

import com.welvilin.resalaty.EmojiUtils;

import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;

/**
 * Sort keys of the flag category, applied to IndexedValues: kind 1 the flag rank
 * (EmojiUtils.flagSortKey), kind 2 the original position, which breaks ties.
 */
public final class FlagSortSelector implements Function1<IndexedValue, Comparable<?>> {
    public final int kind;

    public FlagSortSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public Comparable<?> invoke(IndexedValue item) {
        return kind == 1 ? EmojiUtils.flagSortKey(item) : Integer.valueOf(item.getIndex());
    }
}
