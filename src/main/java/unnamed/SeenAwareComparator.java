package unnamed;

import android.content.Context;

import com.welvilin.resalaty.SubjectSeenViews;

import java.util.Comparator;

/**
 * Puts the subjects that SubjectSeenViews marks as having new content (the "new" filter) ahead of
 * the rest; within each group the wrapped order decides.
 */
public final class SeenAwareComparator<T> implements Comparator<T> {
    final Comparator<T> inner;
    final Context context;

    public SeenAwareComparator(Comparator<T> inner, Context context) {
        this.inner = inner;
        this.context = context;
    }

    @Override
    public int compare(T first, T second) {
        boolean newA = SubjectSeenViews.isSeen(context, (SubjectData) first);
        boolean newB = SubjectSeenViews.isSeen(context, (SubjectData) second);
        if (newA != newB) {
            return newA ? -1 : 1;
        }
        return inner.compare(first, second);
    }
}
