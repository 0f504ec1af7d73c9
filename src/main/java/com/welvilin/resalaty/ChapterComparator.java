package com.welvilin.resalaty;

import java.util.Comparator;

/**
 * Orders chapters by start second, ascending.
 */
public final class ChapterComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return Integer.compare(((PlayerTimelineView.Chapter) a).getStartSeconds(),
                ((PlayerTimelineView.Chapter) b).getStartSeconds());
    }
}
