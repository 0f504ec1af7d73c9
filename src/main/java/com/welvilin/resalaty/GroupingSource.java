/*
 * Supplies media items to Kotlin's Grouping operations so they can be grouped by bucket; every
 * element must be a MediaPickerSheet.MediaItem, or keyOf throws.
 */
package com.welvilin.resalaty;

import java.util.Iterator;

import kotlin.collections.Grouping;

/** Grouping source keyed by each media item's bucket. */
public final class GroupingSource implements Grouping {
    final Iterable source;

    public GroupingSource(Iterable source) {
        this.source = source;
    }

    @Override public Object keyOf(Object t) {
        return ((MediaPickerSheet.MediaItem)t).getBucket();
    }

    @Override public Iterator sourceIterator() {
        return this.source.iterator();
    }
}
