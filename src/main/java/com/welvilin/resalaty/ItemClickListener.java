/*
 * Click handler that opens the owning fragment's subject sheet for one subject aggregate.
 */
package com.welvilin.resalaty;

import android.view.View;

/**
 * ItemClickListener: opens the subject sheet for the clicked item.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SubjectPerformanceFragment.SubjectAggregate item;
    public final SubjectPerformanceFragment owner;
    public final int kind;

    public ItemClickListener(SubjectPerformanceFragment owner, SubjectPerformanceFragment.SubjectAggregate item, int kind) {
        this.owner = owner;
        this.item = item;
        this.kind = kind;
    }

    /**
     * The case 0 branch and the default both call showSubjectSheet, so any kind value opens the
     * same sheet for item.
     */
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                owner.showSubjectSheet(item);
                return;
            default:
                owner.showSubjectSheet(item);
                return;
        }
    }
}
