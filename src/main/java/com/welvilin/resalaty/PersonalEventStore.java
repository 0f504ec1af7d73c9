/*
 * Keeps a list of local events as one Gson JSON string in the "AppSession" shared preferences, and
 * rebuilds the task-derived part of that list from to-do items. Each write path first reads the
 * whole list through loadEvents, edits it in memory, then stores the full list back with apply(),
 * so the last write replaces the whole stored value. Events with a null sourceTaskId survive every
 * sync, while events with one are dropped and regenerated by saveEvents on each run.
 */
package com.welvilin.resalaty;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import unnamed.FilterPredicate2;
import unnamed.TaskItem;
import kotlin.jvm.internal.Intrinsics;
import unnamed.HashUtils;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import unnamed.ViewHelper;
import kotlin.random.Random;

/**
 * @noinspection ALL
 */
public final class PersonalEventStore {

    /**
     * Preference key holding the JSON array; changing it makes previously saved events
     * unreachable.
     */
    private static final String KEY = "PERSONAL_EVENTS_V1";

    public static final PersonalEventStore INSTANCE = new PersonalEventStore();

    /**
     * A minimal local event model.
     */
    public static final class PersonalEvent {

        private final long id;

        private final String date;

        private final String title;

        private final String time;
        private final Long sourceTaskId;
        private final boolean allDay;
        private final boolean done;

        /**
         * Highest id handed out in this process; being static, Gson does not serialize it, and it
         * starts at zero on each launch.
         */
        private static long lastIssuedId;

        public PersonalEvent(String date, String title, Long sourceTaskId, boolean done) {

            // Timestamp plus a random offset in 0..999, kept above the last id issued in this process
            long candidate = System.currentTimeMillis() + RangesKt.random(new IntRange(0, 999), Random.Default);
            synchronized (PersonalEvent.class) {
                // Example: lastIssuedId 1000500 and candidate 1000400 give id 1000501, so ids made
                // in one process strictly increase even within the same millisecond.
                if (candidate <= lastIssuedId) candidate = lastIssuedId + 1;
                lastIssuedId = candidate;
            }
            this.id = candidate;
            this.date = date;

            this.title = title;
            // Every event built by this constructor gets time "16:00" and allDay true, whatever
            // the caller passes.
            this.time = "16:00";
            this.sourceTaskId = sourceTaskId;
            this.allDay = true;
            this.done = done;
        }

        public final boolean isAllDay() {
            return this.allDay;
        }

        public final String getDate() {
            return this.date;
        }

        public final boolean isDone() {
            return this.done;
        }

        public final long getId() {
            return this.id;
        }

        public final Long getSourceTaskId() {
            return this.sourceTaskId;
        }

        public final String getTime() {
            return this.time;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public final int hashCode() {
            // Combines all seven fields that equals compares, so equal events produce equal
            // hashes.
            int result = HashUtils.hashCombineString(HashUtils.hashCombineString(HashUtils.hashCombineString(Long.hashCode(this.id) * 31, 31, this.date), 31, this.title), 31, this.time);
            result = ViewHelper.combineHash((result + (sourceTaskId == null ? 0 : sourceTaskId.hashCode())) * 31, 31, allDay);
            return Boolean.hashCode(done) + result;
        }

        @Override
        public final String toString() {
            return "PEvent(id=" + id + ", date=" + date + ", title=" + title + ", time=" + time + ", sourceTaskId=" + sourceTaskId + ", allDay=" + allDay + ", done=" + done + ")";
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PersonalEvent other)) return false;
            if (this.id != other.id) return false;
            if (!Intrinsics.areEqual(this.date, other.date)) return false;
            if (!Intrinsics.areEqual(this.title, other.title)) return false;
            if (!Intrinsics.areEqual(this.time, other.time)) return false;
            if (!Intrinsics.areEqual(this.sourceTaskId, other.sourceTaskId)) return false;
            if (this.allDay != other.allDay) return false;
            return this.done == other.done;
        }
    }

    private static final Gson gson = new Gson();

    private PersonalEventStore() {
    }

    /**
     * Exact string match on date, so callers must use the same format that was stored; returns a
     * new list, empty when nothing matches.
     */
    public static ArrayList getEventsForDate(Context context, String date) {
        Iterable<PersonalEvent> all = loadEvents(context);
        ArrayList out = new ArrayList();
        for (Object element : all) {
            if (Intrinsics.areEqual(((PersonalEvent) element).getDate(), date)) {
                out.add(element);
            }
        }
        return out;
    }

    public static List loadEvents(Context context) {
        String json = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString(KEY, null);
        // No stored value yet gives an empty list rather than null.
        if (json == null) return new ArrayList();
        try {
            Type type = new ItemListTypeToken2().getType();
            List list = gson.fromJson(json, type);
            return list == null ? new ArrayList() : list;
        } catch (Exception ignored) {
            return new ArrayList();
        }
    }

    public static void deleteEvent(Context context, long eventId) {
        List events = loadEvents(context);
        // Writes back only when at least one element was removed; otherwise the preferences stay
        // untouched.
        if (CollectionsKt.removeAll(events, new FilterPredicate2(eventId, 0))) {
            context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString(KEY, gson.toJson(events)).apply();
        }
    }

    /** Mirrors the to-do list (TodoTask) into personal events, through saveEvents. */
    public static void syncTasks(Context context, List tasks) {
        ArrayList<TaskItem> items = new ArrayList<>();
        for (Object o : tasks) {
            unnamed.TodoTask t = (unnamed.TodoTask) o;
            items.add(new TaskItem(t.getTitle(), t.getDueDate(), t.getNote(), t.isDone(), t.isAllDay(), t.getId()));
        }
        saveEvents(context, items);
    }

    /**
     * Mirrors tasks into personal events.
     * Removes all task-generated events, then re-adds one event per task that has a date and is not done.
     */
    public static void saveEvents(Context context, List<TaskItem> taskItems) {

        // Keep non-task events (no sourceTaskId), drop all task-generated ones
        ArrayList<PersonalEvent> kept = new ArrayList<>();
        for (Object e : loadEvents(context)) {
            // Events without a source task are user-created and are the only ones carried over.
            if (((PersonalEvent) e).getSourceTaskId() == null) {
                kept.add((PersonalEvent) e);
            }
        }

        // Tasks with a non-blank date that are not done
        java.util.ArrayList<TaskItem> unsynced = new java.util.ArrayList<>();
        for (TaskItem task : taskItems) {
            String date = task.getDate();
            if (date != null && !StringsKt.isBlank(date) && !task.isDone()) {
                unsynced.add(task);
            }
        }

        java.util.ArrayList<PersonalEvent> taskEvents = new java.util.ArrayList<>(CollectionsKt.collectionSizeOrDefault(unsynced, 10));
        // Example: title "Read", note "ch 3" and an all-day task give "📌 Read — ch 3 ✓"; a null or
        // blank note adds nothing.
        for (TaskItem task : unsynced) {
            StringBuilder titleBuilder = new StringBuilder();
            titleBuilder.append("📌 ").append(task.getTitle());
            String note = task.getNote();
            if (note != null) {
                String trimmed = StringsKt.isBlank(note) ? null : note;
                if (trimmed != null) {
                    titleBuilder.append(" — ").append(trimmed);
                }
            }
            if (task.isAllDay()) {
                titleBuilder.append(" ✓");
            }
            String title = titleBuilder.toString();
            // Each call builds new PersonalEvent objects, so task-derived events get fresh ids on
            // every sync; the done flag passed here is false for all of them because done tasks
            // were filtered out above.
            taskEvents.add(new PersonalEvent(task.getDate(), title, task.getSourceTaskId(), task.isDone()));
        }

        // Merge: task events before personal ones
        List merged = CollectionsKt.plus(taskEvents, kept);


        // Stores the merged list in place of the whole previous value; apply() writes
        // asynchronously.
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString(KEY, gson.toJson(merged)).apply();
    }

}
