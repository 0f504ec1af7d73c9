package unnamed;

import java.util.Comparator;

/**
 * Subject order "suggested": a subject live right now comes first, then the one with the most
 * recent material.
 */
public final class SuggestedComparator<T> implements Comparator<T> {
    private final RecentComparator<T> recent = new RecentComparator<>();

    @Override
    public int compare(T first, T second) {
        Integer a = ((SubjectData) first).getIsLive();
        Integer b = ((SubjectData) second).getIsLive();
        boolean liveA = a != null && a == 1;
        boolean liveB = b != null && b == 1;
        if (liveA != liveB) {
            return liveA ? -1 : 1;
        }
        return recent.compare(first, second);
    }
}
