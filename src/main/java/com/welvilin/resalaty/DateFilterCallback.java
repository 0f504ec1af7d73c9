/*
 * Retrofit callback that filters a schedule response down to one day and hands the result to a day
 * cell. The response is dropped if the cell now shows another date.
 */
package com.welvilin.resalaty;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.ScheduleData;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import retrofit2.Response;

public final class DateFilterCallback implements Callback {
    final DayStripAdapter.DayViewHolder holder;
    final String dateStr;
    final DayStripAdapter adapter;

    public DateFilterCallback(DayStripAdapter.DayViewHolder holder, String dateStr, DayStripAdapter adapter) {
        this.holder = holder;
        this.dateStr = dateStr;
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The holder may have been rebound while the call was in flight; a stale response must not
        // overwrite the new date.
        if (!Intrinsics.areEqual(holder.getBoundDate(), dateStr)) return;

        Iterable items = (List) response.body();
        if (items == null) items = CollectionsKt.emptyList();

        ArrayList filtered = new ArrayList<>();
        for (Object item : items) {
            String startDate = ((ScheduleData) item).getStartDate();
            // An item without a start date counts as belonging to the requested day.
            if (startDate == null) startDate = dateStr;

            // The match is a case-sensitive prefix test, so a start date followed by a time part
            // still matches.
            if (StringsKt.startsWith(startDate, dateStr, false)) {
                filtered.add(item);
            }
        }

        adapter.bindTasks(holder, dateStr, filtered);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {}
}
