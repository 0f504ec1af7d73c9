package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The emoji picker's word search: normalized Arabic and English keywords, each with its emoji
 * (built once from the keyword table of DispatchSupplier case 10), and the normal form a typed
 * query is compared in.
 */
public final class EmojiSearchIndex {
    private static final Lazy index = LazyKt.lazy(new DispatchSupplier(10));

    private EmojiSearchIndex() {
    }

    /** Keyword -> its emoji, in table order; every list is non-empty. */
    public static Map<String, List<String>> getIndex() {
        return (Map<String, List<String>>) index.getValue();
    }

    public static String normalize(String query) {
        return TextNormalizer.normalize(query);
    }
}
