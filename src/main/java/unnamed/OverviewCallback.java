package unnamed;

import java.util.Comparator;

/**
 * Announcement order: the given comparator first (pinned first), then newest created_at first
 * ("yyyy-MM-dd HH:mm:ss" sorts as text), then the higher id.
 */
public final class OverviewCallback<T> implements Comparator<T> {
    private final Comparator primary;

    public OverviewCallback(Comparator primary) {
        this.primary = primary;
    }

    @Override
    public int compare(T a, T b) {
        int c = primary.compare(a, b);
        if (c != 0) return c;
        AnnouncementItem x = (AnnouncementItem) a;
        AnnouncementItem y = (AnnouncementItem) b;
        String ax = x.getCreatedAt() != null ? x.getCreatedAt() : "";
        String ay = y.getCreatedAt() != null ? y.getCreatedAt() : "";
        c = ay.compareTo(ax);
        return c != 0 ? c : Integer.compare(y.getId(), x.getId());
    }
}
