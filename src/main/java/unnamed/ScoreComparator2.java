package unnamed;

import java.util.Comparator;

public final class ScoreComparator2<T> implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Compares o2 against o1, reversing the natural order of the pinned flag.
        return Integer.compare(((AnnouncementItem) o2).getPinned(), ((AnnouncementItem) o1).getPinned());
    }
}
