package unnamed;

import java.util.Comparator;

/**
 * Subject order "latest added": the subject whose newest material is most recent comes first.
 * The server times ("yyyy-MM-dd HH:mm:ss") order as text; a subject without materials goes last.
 */
public final class RecentComparator<T> implements Comparator<T> {
    @Override
    public int compare(T first, T second) {
        String a = ((SubjectData) first).getLastMaterialAt();
        String b = ((SubjectData) second).getLastMaterialAt();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return b.compareTo(a);
    }
}
