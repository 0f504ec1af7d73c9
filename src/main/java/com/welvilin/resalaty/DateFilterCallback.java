package com.welvilin.resalaty;

import java.util.ArrayList;
import java.util.List;

import unnamed.Objects2;
import unnamed.ResponseListener;
import unnamed.ScheduleData;
import unnamed.h60;
import unnamed.hb1;
import unnamed.kc5;
import unnamed.ws4;

/**
 * Fills one day cell with the tasks whose start date matches that cell's date.
 */
public final class DateFilterCallback implements ResponseListener {
    final DayStripAdapter.DayViewHolder holder;
    final String dateStr;
    final DayStripAdapter adapter;

    public DateFilterCallback(DayStripAdapter.DayViewHolder holder, String dateStr, DayStripAdapter adapter) {
        this.holder = holder;
        this.dateStr = dateStr;
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(h60 call, ws4 response) {
        // The holder may have been rebound to another date while the request ran; such a response
        // is dropped.
        if (!Objects2.areEqual(holder.getBoundDate(), dateStr)) return;

        Iterable items = (List) response.b;
        if (items == null) items = hb1.c;

        ArrayList filtered = new ArrayList<>();
        for (Object item : items) {
            String startDate = ((ScheduleData) item).getStartDate();
            // Items without a start date are counted as belonging to this day.
            if (startDate == null) startDate = dateStr;

            if (kc5.c0(startDate, dateStr, false)) {
                filtered.add(item);
            }
        }

        adapter.bindTasks(holder, dateStr, filtered);
    }

    /**
     * Errors are ignored and the cell keeps whatever it showed.
     */
    @Override
    public final void onError(h60 call, Throwable t) {}
}
