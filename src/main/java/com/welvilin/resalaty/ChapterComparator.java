package com.welvilin.resalaty;

import java.util.Comparator;

import unnamed.CodecUtils;

/**
 * Orders chapters by start second, ascending.
 */
public final class ChapterComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return CodecUtils.compareInts(((PlayerTimelineView.Chapter) a).getStartSeconds(),
                ((PlayerTimelineView.Chapter) b).getStartSeconds());
    }
}
