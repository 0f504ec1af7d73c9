package com.welvilin.resalaty;

import java.util.Iterator;

import unnamed.ItemSource2;

/** Grouping source keyed by each media item's bucket. */
public final class GroupingSource implements ItemSource2 {
    final Iterable source;

    public GroupingSource(Iterable source) {
        this.source = source;
    }

    /**
     * Items must be MediaPickerSheet.MediaItem; any other type throws ClassCastException.
     */
    @Override public Object convert(Object t) {
        return ((MediaPickerSheet.MediaItem)t).getBucket();
    }

    @Override public Iterator iterateItems() {
        return this.source.iterator();
    }
}
