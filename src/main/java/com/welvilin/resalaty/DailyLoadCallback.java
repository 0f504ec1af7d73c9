package com.welvilin.resalaty;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackDispatcher;
import unnamed.IterablesKt;
import unnamed.Objects2;
import unnamed.Pair2;
import unnamed.ResponseListener;
import unnamed.ScheduleData;
import unnamed.ValueComparator2;
import unnamed.h60;
import unnamed.hb1;
import unnamed.vi0;
import unnamed.ws4;

/**
 * Fills the daily list of CalendarFragment. Personal events stored on the device for the selected
 * date become ScheduleData, are merged with the loaded items and sorted. The list is rebuilt only
 * in monthly view.
 */
public final class DailyLoadCallback implements ResponseListener {
    final CalendarFragment fragment;


    @Override
    public final void onError(h60 h, Throwable e) {
        // A detached fragment has no context, and requireContext() would throw.
        if (!fragment.isAdded()) {
            return;
        }
        Snackbar snackbar = Snackbar.INSTANCE;
        Context context = fragment.requireContext();
        snackbar.getClass();
        Snackbar.makeText(context, "خطأ في الاتصال", 0).getTop();
    }

    @Override
    public final void onSuccess(final h60 h, ws4 response) {
        if (fragment.isAdded()) {
            List items = (List) response.b;
            if (items == null) {
                // A null body falls back to hb1.c, so the merge below never sees null.
                items = hb1.c;
            }
            PersonalEventStore store2 = PersonalEventStore.INSTANCE;
            Context context = fragment.requireContext();
            String key = CalendarFragment.selectedDateKey(fragment);
            store2.getClass();
            ArrayList events = PersonalEventStore.getEventsForDate(context, key);
            ArrayList scheduleItems = new ArrayList(IterablesKt.collectionSizeOrDefault(events, 10));
            int count = events.size();
            int i = 0;
            while (i < count) {
                Object o = events.get(i);
                i++;
                PersonalEventStore.PersonalEvent event = (PersonalEventStore.PersonalEvent) o;
                String title = event.getTitle();
                String date = event.getDate();
                boolean allDay = event.isAllDay();
                String startTime;
                String startTime2 = "";
                // all-day events carry no time
                if (!allDay) {
                    startTime = event.getTime();
                } else {
                    startTime = startTime2;
                }
                // Both time fields get the event's time for timed events and "" for all-day ones.
                if (!event.isAllDay()) {
                    startTime2 = event.getTime();
                }
                Long id = event.getId();
                boolean allDay2 = event.isAllDay();
                boolean done = event.isDone();
                scheduleItems.add(new ScheduleData(title, date, startTime, startTime2, id, allDay2, done));
            }
            // local personal events are merged with the loaded items and sorted
            List sorted = vi0.X0(vi0.T0(scheduleItems, items), new ValueComparator2());
            if (Objects2.equals(CalendarFragment.viewMode(fragment), "monthly")) {
                String key2 = CalendarFragment.selectedDateKey(fragment);
                Pair2 pair = new Pair2(key2, sorted);
                // The adapter is replaced only when the date key or sorted list differs from the
                // cached pair. An identical reload leaves the list untouched.
                if (!Objects2.equals(CalendarFragment.cachedDaily(fragment), pair)) {
                    CalendarFragment.setCachedDaily(fragment, pair);
                    RecyclerView view = CalendarFragment.getRvDaily(fragment);
                    // A null rvDaily aborts through Objects2.fail and never returns.
                    if (view == null) {
                        Objects2.fail("rvDaily");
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
