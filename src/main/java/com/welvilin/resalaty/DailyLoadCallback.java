/*
 * Retrofit callback that shows one day's schedule in CalendarFragment. It turns the locally stored
 * personal events for the selected date into ScheduleData, appends the loaded items, and sorts the
 * combined list. Each callback checks isAdded() first, because requireContext() throws once the
 * fragment is detached. A new adapter is set only in monthly mode, and only when the date and list
 * pair differs from the cached one.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.ScheduleData;
import unnamed.ValueComparator2;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.Pair;

public final class DailyLoadCallback implements Callback {
    final CalendarFragment fragment;


    @Override
    public final void onFailure(Call h, Throwable e) {
        if (!fragment.isAdded()) {
            return;
        }
        Snackbar snackbar = Snackbar.INSTANCE;
        Context context = fragment.requireContext();
        snackbar.getClass();
        // A failure only shows a short connection-error message. The current list stays as it is.
        Snackbar.makeText(context, "خطأ في الاتصال", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(final Call h, Response response) {
        if (fragment.isAdded()) {
            List items = (List) response.body();
            if (items == null) {
                // A null body falls back to CollectionsKt.emptyList(), so the merge below never sees null.
                items = CollectionsKt.emptyList();
            }
            PersonalEventStore store2 = PersonalEventStore.INSTANCE;
            Context context = fragment.requireContext();
            String key = CalendarFragment.selectedDateKey(fragment);
            store2.getClass();
            ArrayList events = PersonalEventStore.getEventsForDate(context, key);
            // Sized to the event count up front, because every event produces exactly one item.
            ArrayList scheduleItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(events, 10));
            int count = events.size();
            int i = 0;
            while (i < count) {
                Object o = events.get(i);
                i++;
                PersonalEventStore.PersonalEvent event = (PersonalEventStore.PersonalEvent) o;
                String title = event.getTitle();
                String date = event.getDate();
                boolean allDay = event.isAllDay();
                // startTime and startTime2 both end up holding the event's time, or both hold an
                // empty string for all-day events. ScheduleData receives the same value in both
                // slots.
                String startTime;
                String startTime2 = "";
                // all-day events carry no time
                if (!allDay) {
                    startTime = event.getTime();
                } else {
                    startTime = startTime2;
                }
                if (!event.isAllDay()) {
                    startTime2 = event.getTime();
                }
                Long id = event.getId();
                boolean allDay2 = event.isAllDay();
                boolean done = event.isDone();
                scheduleItems.add(new ScheduleData(title, date, startTime, startTime2, id, allDay2, done));
            }
            // local personal events are merged with the loaded items and sorted
            List sorted = CollectionsKt.sortedWith(CollectionsKt.plus(scheduleItems, items), new ValueComparator2());
            if (Intrinsics.areEqual(CalendarFragment.viewMode(fragment), "monthly")) {
                String key2 = CalendarFragment.selectedDateKey(fragment);
                Pair pair = new Pair(key2, sorted);
                // Pair equality compares the date key and the list contents, so a response that
                // repeats the same items keeps the existing adapter and its scroll position.
                if (!Intrinsics.areEqual(CalendarFragment.cachedDaily(fragment), pair)) {
                    // The cache is updated before the adapter is built, so a later identical
                    // response is skipped.
                    CalendarFragment.setCachedDaily(fragment, pair);
                    RecyclerView view = CalendarFragment.getRvDaily(fragment);
                    // A null rvDaily aborts through Intrinsics.throwUninitializedPropertyAccessException and never returns.
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvDaily");
                        throw null;
                    }
                    String dateKey = CalendarFragment.selectedDateKey(fragment);
                    final CalendarFragment frag = fragment;
                    CallbackDispatcher callback = new CallbackDispatcher(frag, 6);
                    view.setAdapter(new DailyScheduleAdapter(sorted, dateKey, callback));
                }
            }
        }
    }

    public DailyLoadCallback(final CalendarFragment e) {
        fragment = e;
    }
}
