/*
 * Process-wide holder of the current announcement, its list, and like state changed locally. Like
 * overrides keyed by item id take precedence over the values an item carries, and each adapter
 * still registered is told the id whenever an override is stored.
 */
package unnamed;

import com.welvilin.resalaty.AnnouncementAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

public final class SourceRegistry {

    public static final SourceRegistry INSTANCE = new SourceRegistry();

    private SourceRegistry() {
    }

    private static volatile AnnouncementItem current;

    private static volatile List<AnnouncementItem> list = CollectionsKt.emptyList();

    /**
     * Maps an id to Pair(liked, count); entries are only added or replaced, never removed.
     */
    private static final HashMap<Integer, Pair> likes = new HashMap<>();

    /**
     * Keys are held weakly, so a registered adapter needs no unregistering.
     */
    private static final WeakHashMap<AnnouncementAdapter, Boolean> watchers = new WeakHashMap<>();

    public static final AnnouncementItem getCurrentSource() {
        return current;
    }

    public static final List getSourceList() {
        return list;
    }

    /**
     * An override for the item's id wins for both the count here and the liked flag in isLiked;
     * otherwise the item's own values are used.
     */
    public static final int getLikeCount(AnnouncementItem item) {
        item.getClass();
        Pair pair = likes.get(item.getId());
        if (pair != null) {
            return ((Number) pair.getSecond()).intValue();
        } else {
            return item.getLikesCount();
        }
    }

    public static final boolean isLiked(AnnouncementItem item) {
        Pair pair = likes.get(item.getId());
        if (pair != null) {
            return (Boolean) pair.getFirst();
        } else {
            return item.getLiked();
        }
    }

    /**
     * A null argument throws before either field changes.
     */
    public static final void setCurrentSource(AnnouncementItem newSource, List newList) {
        newSource.getClass();
        newList.getClass();
        current = newSource;
        list = newList;
    }

    /**
     * The override is stored before notification, so getLikeCount and isLiked already return it
     * when each adapter is called.
     */
    public static final void putLikeState(int id, int count, boolean isLiked) {
        likes.put(id, new Pair(isLiked, count));
        Set<AnnouncementAdapter> keys = watchers.keySet();
        keys.getClass();
        // Iterate over a copy, since watchers are held weakly.
        for (Object watcher : CollectionsKt.toList(keys)) {
            ((AnnouncementAdapter) watcher).notifyItemById(id);
        }
    }

    public static final void addWatcher(AnnouncementAdapter adapter) {
        watchers.put(adapter, true);
    }
}
