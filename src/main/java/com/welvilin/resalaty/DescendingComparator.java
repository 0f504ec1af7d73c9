/*
 * Orders MediaPickerSheet.MediaItem values by getDate with the arguments swapped, so later dates
 * sort first and null dates last.
 */
package com.welvilin.resalaty;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DescendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((MediaPickerSheet.MediaItem) b).getDate(), ((MediaPickerSheet.MediaItem) a).getDate());
    }
}
